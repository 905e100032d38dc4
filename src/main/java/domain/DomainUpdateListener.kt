package domain

/**
 * What DomainManager tells about a changed domain; SwipSdkHolder carries the SDK whose listener
 * hears it.
 */
interface DomainUpdateListener
