package payment;

/**
 * Stand-in for the payment/billing service, which is not rebuilt. It answers unpaid; only a
 * test's own call to answerPaidForTest can make it answer paid.
 */
public final class PaymentService {

    private static boolean answerPaid = false;

    private PaymentService() {
    }

    /**
     * Asks for a payment of the given amount; true means paid.
     */
    public static boolean pay(String amount) {
        return answerPaid;
    }

    /**
     * For tests only: sets the answer that pay gives.
     */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }
}
