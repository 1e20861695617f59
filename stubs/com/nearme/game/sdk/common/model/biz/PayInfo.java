// Stand-in for the game-center SDK's payment order: the amount is in fen.
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    private final String order;
    private final String attach;
    private final int amount;
    private String productName;
    private String productDesc;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public int getAmount() { return amount; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    @Override public String toString() {
        return order + " " + attach + " " + amount + " " + productName + " " + productDesc;
    }
}
