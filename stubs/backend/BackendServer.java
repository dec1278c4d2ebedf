// A stand-in for the app's PHP backend, which can't be had. It is a small HTTP server on 127.0.0.1
// that keeps real state in memory (users, tokens, balances, products, transactions, bill checks,
// deposits, the CS record) and computes every answer from it.
// Every path is served under /api/; every answer is HTTP 200 with a JSON object.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendServer {
    public static final String SEED_PHONE = "081234567890";
    public static final String SEED_PASSWORD = "rahasia123";
    public static final String SEED_NAME = "Budi Santoso";
    static final String SESSION_ERROR = "Session login tidak valid, silakan login ulang";

    /** How long a deposit ticket waits for its transfer before it becomes KEDALUWARSA. */
    public long depositLifetimeMillis;

    // Records are JSONObjects holding the fields the app reads; keys starting with "_" are
    // internal (owner, password hash, expiry time) and never sent.
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JSONObject> products = new ArrayList<>();
    private final List<JSONObject> ppobProducts = new ArrayList<>();
    private final Map<String, JSONObject> transactions = new LinkedHashMap<>();
    private final Map<String, JSONObject> checks = new HashMap<>();
    private final Map<String, JSONObject> deposits = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Map<String, String> photoTypes = new HashMap<>();
    private final Random random = new Random();
    // Never reset, so references stay unique across resets within one run.
    private long sequence = 1000;
    private final HttpServer http;

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the seed data. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        server.reset();
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the seed data back: one user, the product lists, nothing else. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        products.clear();
        ppobProducts.clear();
        transactions.clear();
        checks.clear();
        deposits.clear();
        photos.clear();
        photoTypes.clear();
        depositLifetimeMillis = 24L * 60 * 60 * 1000;
        try {
            seed();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void seed() throws Exception {
        addUser(SEED_NAME, SEED_PHONE, SEED_PASSWORD).put("saldo", 500000L);
        product("TSEL10", "PULSA", "Telkomsel", "Pulsa Telkomsel 10.000", 11500);
        product("ISAT10", "PULSA", "Indosat", "Pulsa Indosat 10.000", 11200);
        product("XL10", "PULSA", "XL", "Pulsa XL 10.000", 11300);
        product("TRI10", "PULSA", "Tri", "Pulsa Tri 10.000", 11100);
        product("AXIS10", "PULSA", "Axis", "Pulsa Axis 10.000", 11200);
        product("SF10", "PULSA", "Smartfren", "Pulsa Smartfren 10.000", 11000);
        product("TSELD1", "PAKET_DATA", "Telkomsel", "Data Harian 1GB 1 Hari", 5000);
        product("TSELD30", "PAKET_DATA", "Telkomsel", "Data Bulanan 10GB 30 Hari", 55000);
        product("TSELSMS", "TELEPON_SMS", "Telkomsel", "Paket SMS 100", 5500);
        product("TSELTLP", "TELEPON_SMS", "Telkomsel", "Paket Telepon 60 Menit", 12000);
        product("TSELMA30", "MASA_AKTIF", "Telkomsel", "Masa Aktif 30 Hari", 9000);
        product("DANA50", "E_MONEY", "DANA", "Saldo DANA 50.000", 51000);
        product("PLN20", "TOKEN_PLN", "PLN", "Token PLN 20.000", 20500);
        product("TVIN1", "TV_INETKU", "TV Inetku", "TV Inetku 1 Bulan", 50000);
        product("FF70", "VOUCHER_GAME", "GARENA", "Free Fire 70 Diamonds", 10000);
        product("ML86", "VOUCHER_GAME", "Game", "Mobile Legends 86 Diamonds", 20000);
        product("FF140", "VOUCHER_GAME", "GARENA", "Free Fire 140 Diamonds", 19500).put("statusProduk", "NONAKTIF");
        ppobProducts.add(new JSONObject(Map.of("kodeProduk", "PLNPOST", "kodeBayar", "PAYPLNPOST",
                "namaProduk", "PLN Pascabayar", "biayaAdmin", 2500L, "menuPpob", "PLN", "statusProduk", "AKTIF")));
        ppobProducts.add(new JSONObject(Map.of("kodeProduk", "BPJSKS", "kodeBayar", "PAYBPJSKS",
                "namaProduk", "BPJS Kesehatan", "biayaAdmin", 2500L, "menuPpob", "BPJS", "statusProduk", "AKTIF")));
    }

    /** Test hook: the token user/login.php would give, or null. */
    public synchronized String login(String phone, String password) {
        JSONObject user = userByPhone(phone);
        if (user == null || !user.optString("_password").equals(sha256(password))) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.optString("idUser"));
        return token;
    }

    /** Test hook, the same as admin/deposit_lunas.php: true when the ticket was waiting and is now paid. */
    public synchronized boolean markDepositPaid(String idDeposit) {
        return depositLunas(idDeposit).optBoolean("status");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
        if (path.startsWith("foto/")) {
            byte[] photo = photos.get(path.substring(5));
            if (photo == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", photoTypes.get(path.substring(5)));
                exchange.sendResponseHeaders(200, photo.length);
                exchange.getResponseBody().write(photo);
            }
            exchange.close();
            return;
        }
        // Parameters from the query string, a form body and a multipart body, merged.
        Map<String, String> params = new HashMap<>();
        Map<String, String[]> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        JSONObject reply;
        try {
            reply = answer(path, params, files);
        } catch (Exception e) {
            reply = fail("Terjadi kesalahan pada server");
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> p, Map<String, String[]> files) throws Exception {
        expireDeposits();
        switch (path) {
            case "user/login.php": {
                String token = login(p.getOrDefault("nomor_hp", ""), p.getOrDefault("password", ""));
                if (token == null) {
                    return fail("Nomor atau password salah");
                }
                return ok("Login berhasil").put("data", profile(users.get(tokens.get(token)), token));
            }
            case "user/daftar.php": {
                String nama = p.getOrDefault("nama", "").trim();
                String nomor = p.getOrDefault("nomor_hp", "").trim();
                if (nama.isEmpty() || nomor.isEmpty()) {
                    return fail("Nama dan nomor wajib diisi");
                }
                if (p.getOrDefault("password", "").length() < 6) {
                    return fail("Password minimal 6 karakter");
                }
                if (userByPhone(nomor) != null) {
                    return fail("Nomor sudah terdaftar");
                }
                addUser(nama, nomor, p.get("password"));
                return ok("Pendaftaran berhasil, silakan login");
            }
            case "server/cs.php":
                return ok("Data CS ditemukan").put("data", new JSONObject().put("namaCs", "CS Obrerel")
                        .put("whatsapp", "6281234000111").put("email", "cs@obrerel.example")
                        .put("jamLayanan", "08.00-21.00").put("statusAktif", true));
            case "produk/list_by_kategori.php": {
                JSONArray list = new JSONArray();
                for (JSONObject product : products) {
                    if (product.optString("kategori").equals(p.get("kategori"))) {
                        list.put(product);
                    }
                }
                return list.length() == 0 ? fail("Produk belum tersedia") : ok("Daftar produk").put("data", list);
            }
            case "ppob/list_produk.php": {
                JSONArray list = new JSONArray();
                for (JSONObject product : ppobProducts) {
                    if (product.optString("menuPpob").equalsIgnoreCase(p.getOrDefault("menu_ppob", ""))) {
                        list.put(product);
                    }
                }
                return list.length() == 0 ? fail("Produk PPOB tidak ditemukan") : ok("Daftar produk PPOB").put("data", list);
            }
            case "admin/deposit_lunas.php":
                return depositLunas(p.getOrDefault("id_deposit", ""));
            default:
                break;
        }
        // Every other path needs a valid token.
        String token = p.getOrDefault("token_login", "");
        JSONObject user = users.get(tokens.get(token));
        if (user == null) {
            return fail(SESSION_ERROR);
        }
        String idUser = user.optString("idUser");
        switch (path) {
            case "user/logout.php":
                // The token stays valid: the fingerprint login reuses it.
                return ok("Logout berhasil");
            case "user/saldo.php":
                return ok("Saldo ditemukan").put("data", new JSONObject().put("saldo", user.optLong("saldo")));
            case "user/profil.php":
                return ok("Profil ditemukan").put("data", profile(user, token));
            case "user/update_profil.php": {
                String nama = p.getOrDefault("nama", "").trim();
                String nomor = p.getOrDefault("nomor_hp", "").trim();
                if (nama.isEmpty()) {
                    return fail("Nama tidak boleh kosong");
                }
                if (nomor.isEmpty()) {
                    return fail("Nomor tidak valid");
                }
                JSONObject other = userByPhone(nomor);
                if (other != null && other != user) {
                    return fail("Nomor sudah terdaftar");
                }
                user.put("nama", nama).put("nomorHp", nomor);
                return ok("Profil berhasil diperbarui");
            }
            case "user/update_password.php": {
                String baru = p.getOrDefault("password_baru", "");
                if (!user.optString("_password").equals(sha256(p.getOrDefault("password_lama", "")))) {
                    return fail("Password lama salah");
                }
                if (baru.length() < 6) {
                    return fail("Password baru minimal 6 karakter");
                }
                if (baru.equals(p.get("password_lama"))) {
                    return fail("Password baru harus berbeda");
                }
                user.put("_password", sha256(baru));
                return ok("Password berhasil diubah");
            }
            case "user/upload_foto_profil.php": {
                String[] foto = files.get("foto");
                if (foto == null || foto[1].isEmpty()) {
                    return fail("File foto tidak ditemukan");
                }
                String name = "u" + idUser + "-" + (++sequence);
                photos.put(name, foto[1].getBytes(StandardCharsets.ISO_8859_1));
                photoTypes.put(name, foto[0]);
                user.put("fotoProfil", baseUrl() + "foto/" + name);
                return ok("Foto profil berhasil diperbarui")
                        .put("data", new JSONObject().put("fotoProfil", user.optString("fotoProfil")));
            }
            case "transaksi/beli.php": {
                JSONObject product = null;
                for (JSONObject candidate : products) {
                    if (candidate.optString("kodeProduk").equals(p.get("kode_produk"))) {
                        product = candidate;
                    }
                }
                String tujuan = p.getOrDefault("tujuan", "").trim();
                if (product == null || !product.optString("statusProduk").equals("AKTIF")) {
                    return fail("Produk tidak tersedia");
                }
                if (tujuan.isEmpty()) {
                    return fail("Tujuan wajib diisi");
                }
                long harga = product.optLong("hargaJual");
                if (user.optLong("saldo") < harga) {
                    return fail("Saldo tidak cukup");
                }
                user.put("saldo", user.optLong("saldo") - harga);
                JSONObject trx = newTransaction(idUser, product.optString("kategori"), product.optString("kodeProduk"),
                        product.optString("namaProduk"), tujuan, harga, 0);
                return ok("Transaksi sedang diproses").put("data", visible(trx));
            }
            case "transaksi/detail.php": {
                JSONObject trx = transactions.get(p.getOrDefault("ref_id", ""));
                if (trx == null || !trx.optString("_idUser").equals(idUser)) {
                    return fail("Transaksi tidak ditemukan");
                }
                if (trx.optString("statusTransaksi").equals("DIPROSES")) {
                    resolve(trx, user);
                }
                return ok("Detail transaksi").put("data", visible(trx));
            }
            case "transaksi/riwayat.php": {
                JSONArray list = new JSONArray();
                for (JSONObject trx : transactions.values()) {
                    if (trx.optString("_idUser").equals(idUser)) {
                        list.put(visible(trx).put("detail", detailText(trx)));
                    }
                }
                return ok("Riwayat transaksi").put("data", list);
            }
            case "ppob/cek_tagihan.php":
                return cekTagihan(idUser, p);
            case "ppob/bayar_tagihan.php": {
                JSONObject check = checks.get(p.getOrDefault("ref_id", ""));
                if (check == null || !check.optString("_idUser").equals(idUser)) {
                    return fail("Ref cek tagihan tidak ditemukan");
                }
                if (check.optString("statusCek").equals("DIPROSES")) {
                    return fail("Tagihan belum selesai dicek");
                }
                if (check.optBoolean("_dibayar")) {
                    return fail("Tagihan sudah dibayar");
                }
                JSONObject product = ppobProduct(check.optString("kodeProduk"));
                if (!product.optString("kodeBayar").equals(p.get("kode_produk"))) {
                    return fail("Kode bayar tidak sesuai");
                }
                long total = check.optLong("totalBayar");
                if (user.optLong("saldo") < total) {
                    return fail("Saldo tidak cukup");
                }
                user.put("saldo", user.optLong("saldo") - total);
                check.put("_dibayar", true);
                JSONObject trx = newTransaction(idUser, "PPOB", product.optString("kodeBayar"), product.optString("namaProduk"),
                        check.optString("idPelanggan"), total, check.optLong("biayaAdmin"));
                trx.put("idPelanggan", check.optString("idPelanggan")).put("namaPelanggan", check.optString("namaPelanggan"))
                        .put("jumlahTagihan", check.optLong("jumlahTagihan"));
                return ok("Pembayaran sedang diproses").put("data", visible(trx));
            }
            case "deposit/buat_tiket.php":
                return buatTiket(idUser, p.getOrDefault("nominal", ""));
            case "deposit/status.php": {
                JSONObject deposit = deposits.get(p.getOrDefault("id_deposit", ""));
                if (deposit == null || !deposit.optString("_idUser").equals(idUser)) {
                    return fail("Deposit tidak ditemukan");
                }
                return ok("Status deposit").put("data", visible(deposit));
            }
            case "deposit/riwayat.php": {
                JSONArray list = new JSONArray();
                for (JSONObject deposit : deposits.values()) {
                    if (deposit.optString("_idUser").equals(idUser)) {
                        list.put(visible(deposit).put("kategori", "DEPOSIT").put("namaProduk", "Deposit Saldo")
                                .put("hargaJual", deposit.optLong("nominalTiket"))
                                .put("totalBayar", deposit.optLong("nominalTiket"))
                                .put("statusTransaksi", deposit.optString("status"))
                                .put("tanggalTransaksi", deposit.optString("tanggalDibuat"))
                                .put("detail", deposit.optString("status") + "\nRef: " + deposit.optString("refId")
                                        + "\nProduk: Deposit Saldo\nTotal Bayar: " + rupiah(deposit.optLong("nominalTiket"))
                                        + "\nSaldo ditambahkan: " + rupiah(deposit.optLong("saldoMasuk"))
                                        + "\nTanggal: " + deposit.optString("tanggalDibuat")));
                    }
                }
                return ok("Riwayat deposit").put("data", list);
            }
            default:
                return fail("Endpoint tidak ditemukan");
        }
    }

    // Even last digit: the bill at once. Odd: DIPROSES first, the bill on the next poll with ref_id.
    private JSONObject cekTagihan(String idUser, Map<String, String> p) throws Exception {
        String refId = p.getOrDefault("ref_id", "");
        JSONObject check;
        if (!refId.isEmpty()) {
            check = checks.get(refId);
            if (check == null || !check.optString("_idUser").equals(idUser)) {
                return fail("Ref cek tagihan tidak ditemukan");
            }
            if (check.optString("statusCek").equals("DIPROSES")) {
                fillBill(check);
            }
        } else {
            String idPelanggan = p.getOrDefault("id_pelanggan", "").trim();
            JSONObject product = ppobProduct(p.getOrDefault("kode_produk", ""));
            if (product == null) {
                return fail("Produk PPOB tidak ditemukan");
            }
            if (idPelanggan.length() < 6) {
                return fail("ID pelanggan tidak ada");
            }
            check = new JSONObject().put("refId", "CEK" + (++sequence)).put("_idUser", idUser)
                    .put("kodeProduk", product.optString("kodeProduk")).put("idPelanggan", idPelanggan)
                    .put("statusCek", "DIPROSES").put("namaPelanggan", "").put("jumlahTagihan", 0L)
                    .put("biayaAdmin", product.optLong("biayaAdmin")).put("totalBayar", 0L)
                    .put("_dibuat", now());
            checks.put(check.optString("refId"), check);
            char last = idPelanggan.charAt(idPelanggan.length() - 1);
            if (!Character.isDigit(last) || (last - '0') % 2 == 0) {
                fillBill(check);
            }
        }
        boolean pending = check.optString("statusCek").equals("DIPROSES");
        return ok(pending ? "Tagihan sedang dicek" : "Tagihan ditemukan").put("data", visible(check));
    }

    // The bill amount and the customer name are derived from the customer id.
    private void fillBill(JSONObject check) throws Exception {
        String id = check.optString("idPelanggan");
        long tagihan = 25000 + Math.floorMod(id.hashCode(), 150) * 1000L;
        check.put("statusCek", "SUKSES").put("namaPelanggan", "Pelanggan " + id.substring(id.length() - 4))
                .put("jumlahTagihan", tagihan).put("totalBayar", tagihan + check.optLong("biayaAdmin"));
    }

    private JSONObject buatTiket(String idUser, String nominalText) throws Exception {
        long nominal;
        try {
            nominal = Long.parseLong(nominalText.trim());
        } catch (NumberFormatException e) {
            return fail("Nominal tidak valid");
        }
        if (nominal < 10000) {
            return fail("Minimal deposit Rp 10.000");
        }
        List<Long> codesInUse = new ArrayList<>();
        for (JSONObject deposit : deposits.values()) {
            if (deposit.optString("status").equals("MENUNGGU")) {
                if (deposit.optString("_idUser").equals(idUser)) {
                    return fail("Masih ada tiket deposit yang aktif").put("data", visible(deposit));
                }
                codesInUse.add(deposit.optLong("_kodeUnik"));
            }
        }
        // A 3-digit code unique among the open tickets, so a transfer can be matched by its amount.
        long code;
        do {
            code = 100 + random.nextInt(900);
        } while (codesInUse.contains(code));
        long seq = ++sequence;
        long batas = System.currentTimeMillis() + depositLifetimeMillis;
        JSONObject deposit = new JSONObject().put("idDeposit", "DEP" + seq).put("refId", "DPS" + seq).put("_idUser", idUser)
                .put("_kodeUnik", code).put("_batas", batas).put("nominalPermintaan", nominal)
                .put("nominalTiket", nominal + code).put("saldoMasuk", nominal + code).put("bankTujuan", "BCA")
                .put("nomorRekening", "1234567890").put("namaRekening", "PT Obrerel").put("status", "MENUNGGU")
                .put("tanggalDibuat", now()).put("batasWaktu", format(batas)).put("tanggalDibayar", "")
                .put("pesan", "Transfer tepat " + rupiah(nominal + code) + " sebelum batas waktu");
        deposits.put(deposit.optString("idDeposit"), deposit);
        return ok("Tiket deposit berhasil dibuat").put("data", visible(deposit));
    }

    private JSONObject depositLunas(String idDeposit) {
        try {
            expireDeposits();
            JSONObject deposit = deposits.get(idDeposit);
            if (deposit == null) {
                return fail("Deposit tidak ditemukan");
            }
            if (!deposit.optString("status").equals("MENUNGGU")) {
                return fail("Deposit tidak menunggu pembayaran");
            }
            deposit.put("status", "BERHASIL").put("tanggalDibayar", now()).put("pesan", "Deposit berhasil, saldo ditambahkan");
            JSONObject user = users.get(deposit.optString("_idUser"));
            user.put("saldo", user.optLong("saldo") + deposit.optLong("saldoMasuk"));
            return ok("Deposit ditandai lunas");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void expireDeposits() throws Exception {
        for (JSONObject deposit : deposits.values()) {
            if (deposit.optString("status").equals("MENUNGGU") && System.currentTimeMillis() > deposit.optLong("_batas")) {
                deposit.put("status", "KEDALUWARSA").put("pesan", "Tiket deposit sudah kedaluwarsa");
            }
        }
    }

    private JSONObject newTransaction(String idUser, String kategori, String kodeProduk, String namaProduk, String tujuan,
            long harga, long admin) throws Exception {
        JSONObject trx = new JSONObject().put("refId", "OBR" + (++sequence)).put("_idUser", idUser).put("kategori", kategori)
                .put("kodeProduk", kodeProduk).put("namaProduk", namaProduk).put("tujuan", tujuan).put("hargaJual", harga)
                .put("biayaAdmin", admin).put("totalBayar", harga).put("statusTransaksi", "DIPROSES").put("serialNumber", "")
                .put("pesan", "Transaksi sedang diproses").put("tanggalTransaksi", now());
        transactions.put(trx.optString("refId"), trx);
        return trx;
    }

    // The first detail poll settles a transaction: a tujuan ending in 9 fails and is refunded.
    private void resolve(JSONObject trx, JSONObject user) throws Exception {
        if (trx.optString("tujuan").endsWith("9")) {
            user.put("saldo", user.optLong("saldo") + trx.optLong("totalBayar"));
            trx.put("statusTransaksi", "GAGAL").put("pesan", "Transaksi gagal. Saldo dikembalikan");
        } else {
            // A serial of 20 digits drawn from the reference; a PLN token is written in groups of 4.
            Random digits = new Random(trx.optString("refId").hashCode());
            StringBuilder serial = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                if (i > 0 && i % 4 == 0 && trx.optString("kategori").equals("TOKEN_PLN")) {
                    serial.append('-');
                }
                serial.append(digits.nextInt(10));
            }
            trx.put("statusTransaksi", "BERHASIL").put("serialNumber", serial.toString()).put("pesan", "Transaksi berhasil");
        }
    }

    // The labelled text the history's receipt dialog reads; the first line is the status.
    private static String detailText(JSONObject trx) {
        StringBuilder text = new StringBuilder(trx.optString("statusTransaksi"))
                .append("\nRef: ").append(trx.optString("refId"))
                .append("\nProduk: ").append(trx.optString("namaProduk"));
        if (trx.has("idPelanggan")) {
            text.append("\nID Pelanggan: ").append(trx.optString("idPelanggan"))
                    .append("\nNama: ").append(trx.optString("namaPelanggan"))
                    .append("\nTagihan: ").append(rupiah(trx.optLong("jumlahTagihan")))
                    .append("\nAdmin: ").append(rupiah(trx.optLong("biayaAdmin")));
        } else {
            text.append("\nTujuan: ").append(trx.optString("tujuan"))
                    .append("\nHarga: ").append(rupiah(trx.optLong("hargaJual")));
        }
        text.append("\nTotal Bayar: ").append(rupiah(trx.optLong("totalBayar")));
        if (!trx.optString("serialNumber").isEmpty()) {
            text.append("\nSN/Ref: ").append(trx.optString("serialNumber"));
        }
        return text.append("\nTanggal: ").append(trx.optString("tanggalTransaksi")).toString();
    }

    private JSONObject addUser(String nama, String nomor, String password) {
        String idUser = String.valueOf(users.size() + 1);
        JSONObject user = new JSONObject(Map.of("idUser", idUser, "nama", nama, "nomorHp", nomor, "saldo", 0L,
                "fotoProfil", "", "statusAkun", "AKTIF", "tanggalDaftar", now(), "_password", sha256(password)));
        users.put(idUser, user);
        return user;
    }

    private JSONObject product(String kode, String kategori, String operator, String nama, long harga) {
        JSONObject product = new JSONObject(Map.of("kodeProduk", kode, "kategori", kategori, "operator", operator,
                "namaProduk", nama, "hargaJual", harga, "statusProduk", "AKTIF"));
        products.add(product);
        return product;
    }

    private JSONObject ppobProduct(String kode) {
        for (JSONObject product : ppobProducts) {
            if (product.optString("kodeProduk").equals(kode)) {
                return product;
            }
        }
        return null;
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (user.optString("nomorHp").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject profile(JSONObject user, String token) throws Exception {
        return visible(user).put("tokenLogin", token);
    }

    /** A copy without the internal "_" keys. */
    private static JSONObject visible(JSONObject record) {
        JSONObject copy = new JSONObject();
        try {
            for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.startsWith("_")) {
                    copy.put(key, record.get(key));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    private static JSONObject ok(String message) {
        return reply(true, message);
    }

    private static JSONObject fail(String message) {
        return reply(false, message);
    }

    private static JSONObject reply(boolean status, String message) {
        try {
            return new JSONObject().put("status", status).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String rupiah(long amount) {
        return "Rp " + NumberFormat.getInstance(new Locale("id", "ID")).format(amount);
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = input.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // Bytes are kept 1:1 as ISO-8859-1 text; a file part goes to files as {content type, bytes}.
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, String[]> files) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (headers.contains("filename=")) {
                int typeAt = headers.toLowerCase(Locale.ROOT).indexOf("content-type:");
                String type = typeAt < 0 ? "application/octet-stream" : headers.substring(typeAt + 13).split("\r\n")[0].trim();
                files.put(name, new String[]{type, content});
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
