package domain;

import kotlin.coroutines.Continuation;

/**
 * findNextActiveDomain is a Kotlin suspend function seen from Java, hence the Continuation.
 */
public interface DomainFailover {
    /**
     * Finds the next active domain.
     */
    Object findNextActiveDomain(Continuation $cont);

    void reportProblematicDomainsToBE();
}
