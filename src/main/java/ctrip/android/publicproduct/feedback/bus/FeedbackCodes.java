/*
 * Holds the service codes used for feedback as one shared string array.
 */
package ctrip.android.publicproduct.feedback.bus;

/**
 * 反馈ServiceCode集合
 */
public final class FeedbackCodes {

    /**
     * "104904" and "104906" each appear twice, so the array has 13 entries but 11 distinct codes.
     */
    public static final String[] SERVICE_CODES = {
            "104904",
            "600001235",
            "104821",
            "104822",
            "104906",
            "104904",
            "104906",
            "10320643162",
            "10320669954",
            "215427",
            "215430",
            "215438",
            "215428"
    };
}
