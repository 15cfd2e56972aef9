/*
 * Stand-in for the AppLog analytics SDK's game report helper: each report is an AppLog event whose
 * params are the report's fields.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameReportHelper {

	public static void onEventRegister(String method, boolean success) {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("method", method);
		params.put("success", success);
		AppLog.onEventV3("register", new JSONObject(params));
	}

	public static void onEventPurchase(String productType, String productName, String productId, int productAmount,
			String payChannel, String currency, boolean success, int money) {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("productType", productType);
		params.put("productName", productName);
		params.put("productId", productId);
		params.put("productAmount", productAmount);
		params.put("payChannel", payChannel);
		params.put("currency", currency);
		params.put("success", success);
		params.put("money", money);
		AppLog.onEventV3("purchase", new JSONObject(params));
	}
}
