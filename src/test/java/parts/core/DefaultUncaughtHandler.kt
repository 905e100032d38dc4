/*
 * Installs a default uncaught-exception handler, at most once per JVM, when JUnit creates this
 * listener, so that an uncaught exception on any thread is printed with its thread name.
 */
package parts.core

import org.junit.runner.notification.RunListener

/**
 * Gives the test JVM a default uncaught-exception handler, as Android always has one. Crashlytics wraps the
 * default handler at the app's start and, finding none, ends the process (System.exit) after an uncaught
 * exception on any thread; with this one the exception is printed as the plain JVM would. Surefire loads it
 * as a listener (pom.xml) before any test starts the app.
 */
class DefaultUncaughtHandler : RunListener() {
    init {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                e.printStackTrace()
            }
        }
    }
}
