package app.data

/**
 * One coupon of the coupon list.
 */
class Coupon {
    /**
     * All fields are strings that start empty; parse coinAdd and matches before arithmetic.
     */
    var id = ""
    var couponCode = ""
    var coinAdd = ""
    var matches = ""
    var detail = ""
    var image = ""
}
