/*
 * Declares an empty abstract base class whose only member is a nested Placeholder class.
 */
package app.signals

abstract class SignalsProviderBase {

    class Placeholder
}
