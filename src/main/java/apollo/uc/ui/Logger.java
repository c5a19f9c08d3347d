package apollo.uc.ui;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The chat client's log: static calls go to the printer set with setPrinter; instances are the
 * push connection's loggers.
 */
public interface Logger {
    void setEnabled(boolean enabled);

    void debug(String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void error(Throwable e, String format, Object... args);

    AtomicReference<LogPrinter> PRINTER = new AtomicReference<>(new LogPrinter());

    static void setPrinter(LogPrinter printer) {
        PRINTER.set(printer);
    }

    static void log(String message, Object... args) {
        PRINTER.get().print(args.length == 0 ? message : String.format(message, args));
    }

    static void e(String message, Object... args) {
        log("E " + message, args);
    }

    static void error(String message) {
        log("E " + message);
    }
}
