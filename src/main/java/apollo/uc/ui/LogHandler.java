package apollo.uc.ui;

/**
 * A push connection logger (the same calls as Logger).
 */
public interface LogHandler extends Logger {
}
