package app.utils;

public class NumberFormatter {

    /**
     * The number behind the given prefix, so pad("0", 5) gives "05".
     */
    public static String pad(String prefix, int number) {
        return prefix + number;
    }
}
