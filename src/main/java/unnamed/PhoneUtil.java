package unnamed;

/** Indonesian mobile numbers: one written form, and its check. */
public final class PhoneUtil {

    private PhoneUtil() {
    }

    /** Keeps the digits and writes a 62 country code as the leading 0. */
    public static String normalize(String input) {
        String digits = input.replaceAll("[^0-9]", "");
        if (digits.startsWith("62")) {
            digits = "0" + digits.substring(2);
        }
        return digits;
    }

    /** Null for a valid normalised number, else the message to show. */
    public static String validate(String number) {
        if (number.isEmpty()) {
            return "Nomor handphone wajib diisi";
        }
        if (!number.startsWith("08")) {
            return "Nomor handphone harus diawali 08";
        }
        if (number.length() < 10 || number.length() > 13) {
            return "Nomor handphone harus 10-13 digit";
        }
        return null;
    }
}
