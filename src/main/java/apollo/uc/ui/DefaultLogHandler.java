package apollo.uc.ui;

/**
 * The push connection's logger until one is set: writes through Logger's printer when enabled.
 */
public class DefaultLogHandler implements LogHandler {
    private boolean enabled;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void debug(String format, Object... args) {
        if (enabled) {
            Logger.log(format, args);
        }
    }

    @Override
    public void info(String format, Object... args) {
        debug(format, args);
    }

    @Override
    public void warn(String format, Object... args) {
        debug(format, args);
    }

    @Override
    public void error(Throwable e, String format, Object... args) {
        if (enabled) {
            Logger.e(format + " " + e, args);
        }
    }
}
