// Stand-in for kotlin.collections.CollectionsKt___CollectionsJvmKt (a Kotlin facade part, not usable from Java).
package unnamed;

public abstract class AbstractCollectionsBase {}
