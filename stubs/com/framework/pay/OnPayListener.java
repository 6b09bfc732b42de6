/*
 * Stand-in for the billing library's OnPayListener, which no registry here serves.
 */
package com.framework.pay;

import java.util.ArrayList;

public interface OnPayListener {
    void onPaySuccess(String paramMsg);

    void onPayFailed(String paramString);

    void onPayCancel();

    void onRequestProducts(ArrayList<String> productDetails);

    void onSeverConfigDataFailed(String paramString1, String paramString2);

    void onSeverConfigDataSuccess(String paramString);

    void onQueryOwnedProducts(ArrayList<String> productIdList);
}
