package app.common;

public class Constants {

    /** Value of a response field that is absent. */
    public static final String DEFAULT_VALUE = "";
}
