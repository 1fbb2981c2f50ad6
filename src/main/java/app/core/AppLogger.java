/*
 * Routes log messages either to java.util.logging or to standard output behind one two-method
 * interface. LoggerFactory.createLogger returns the logger held by PlatformHolder's instance when
 * PlatformHolder reports it available, and otherwise builds a new ConsoleLogger on each call.
 */
package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

public interface AppLogger {
	void log(Level level, String message);
	void logWithThrowable(Level level, String message, Throwable throwable);

	class LoggerFactory {
		public static AppLogger createLogger() {
			return PlatformHolder.isAvailable() ?  PlatformHolder.instance.logger : new ConsoleLogger();
		}
	}

	class JavaUtilLogger implements AppLogger {
		public final Logger logger;

		public JavaUtilLogger(String loggerName) {
			this.logger = Logger.getLogger(loggerName);
		}

		@Override
		public void log(Level level, String message) {
			logger.log(level, message);
		}

		@Override
		public void logWithThrowable(Level level, String message, Throwable throwable) {
			logger.log(level, message, throwable);
		}
	}

	class ConsoleLogger implements AppLogger {
		@Override
		public void log(Level level, String message) {
			System.out.println("[" + level + "] " + message);
		}

		@Override
		public void logWithThrowable(Level level, String message, Throwable throwable) {
			System.out.println("[" + level + "] " + message);
			// The trace goes to System.out like the message; a null throwable throws
			// NullPointerException after the message is printed.
			throwable.printStackTrace(System.out);
		}
	}
}
