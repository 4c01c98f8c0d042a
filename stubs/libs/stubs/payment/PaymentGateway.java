// Stand-in for the payment gateway: it declines every order unless a test has set it to paid.
package stubs.payment;

public final class PaymentGateway {
    public static final String PAID = "SUCCESS", UNPAID = "FAILED";
    private static boolean paid;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static Result pay(String orderId, String amount) {
        return paid ? new Result(PAID, "PG" + orderId) : new Result(UNPAID, "");
    }

    public static final class Result {
        public final String status, txnId;

        Result(String status, String txnId) {
            this.status = status;
            this.txnId = txnId;
        }
    }
}
