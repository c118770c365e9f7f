package com.velreria.xcurrency.sdk.util;

/**
 * Keys and expressions of the calculator. Operators are "+", "-", "x" and "÷".
 */
public class InputUtils {

    private static final String OPERATORS = "+-x÷";

    /**
     * True when the text ends with an operator (a lone operator key is such a text).
     */
    public static boolean endsWithOperator(String text) {
        return text != null && text.length() > 0 && OPERATORS.indexOf(text.charAt(text.length() - 1)) >= 0;
    }

    public static boolean isDecimalPoint(String token) {
        return ".".equals(token);
    }

    public static boolean isDelete(String token) {
        return "del".equals(token);
    }

    public static boolean isFunctionKey(String token) {
        return token != null && token.length() == 1 && OPERATORS.contains(token);
    }

    public static boolean isParenthesis(String token) {
        return "(".equals(token) || ")".equals(token);
    }

    /**
     * The value of an expression of numbers, operators and parentheses, with "x" and "÷" taking
     * precedence over "+" and "-". A trailing operator is ignored; an empty expression is 0.
     * Returns NaN for an expression that cannot be read or divides by zero.
     */
    public static double evaluate(String expression) {
        String text = expression == null ? "" : expression.trim();
        while (endsWithOperator(text)) {
            text = text.substring(0, text.length() - 1);
        }
        if (text.isEmpty()) {
            return 0;
        }
        Parser parser = new Parser(text);
        try {
            double value = parser.sum();
            return parser.pos == text.length() ? value : Double.NaN;
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static class Parser {

        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        double sum() {
            double value = product();
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                char op = text.charAt(pos++);
                double right = product();
                value = op == '+' ? value + right : value - right;
            }
            return value;
        }

        double product() {
            double value = factor();
            while (pos < text.length() && (text.charAt(pos) == 'x' || text.charAt(pos) == '÷')) {
                char op = text.charAt(pos++);
                double right = factor();
                if (op == '÷' && right == 0) {
                    return Double.NaN;
                }
                value = op == 'x' ? value * right : value / right;
            }
            return value;
        }

        double factor() {
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                double value = sum();
                if (pos < text.length() && text.charAt(pos) == ')') {
                    pos++;
                }
                return value;
            }
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            return Double.parseDouble(text.substring(start, pos));
        }
    }
}
