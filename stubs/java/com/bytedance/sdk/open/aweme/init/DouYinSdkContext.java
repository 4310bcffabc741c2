// Stand-in for the Douyin open SDK's context holder (the SDK is not served). Holds the client key
// and the test-environment (BOE/PPE) switches that the web authorization page reads.
package com.bytedance.sdk.open.aweme.init;

public final class DouYinSdkContext {
  private static final DouYinSdkContext INSTANCE = new DouYinSdkContext();

  private String clientKey;
  private boolean boe;
  private String boeProd;
  private boolean ppe;
  private String ppeProd;

  public static DouYinSdkContext inst() {
    return INSTANCE;
  }

  public String getClientKey() { return clientKey; }
  public void setClientKey(String clientKey) { this.clientKey = clientKey; }
  public boolean isBoe() { return boe; }
  public String getBoeProd() { return boeProd; }
  public void setBoe(boolean boe, String prod) { this.boe = boe; this.boeProd = prod; }
  public boolean isPpe() { return ppe; }
  public String getPpeProd() { return ppeProd; }
  public void setPpe(boolean ppe, String prod) { this.ppe = ppe; this.ppeProd = prod; }
}
