/*
 * Turns numeric result codes from server operations into prompt strings for the user, with one
 * static lookup per operation. Every lookup reads string resources through a Context stored once
 * by init. init must therefore run before any lookup, or the first getString call throws
 * NullPointerException. Each method is a switch from code to string resource, with a fallback for
 * unlisted codes that is specific to that operation. Most lookups share one resource for code 444,
 * and no lookup keeps state beyond the shared Context.
 */
package com.base.util;

import android.content.Context;

import com.cydara.anywhere.otto.R;

public class SoapErrorPrompt {
	/**
	 * Shared by every lookup; holds whatever Context init last received and stays null until init
	 * runs.
	 */
	private static Context mContext = null;
	
	/**
	 * A later call replaces the stored Context, so every lookup after it resolves strings through
	 * the newest one.
	 */
	public static void init(Context context) {
		mContext = context;
	}
	
	/**
	 * Maps authentication codes 400 to 410 to their authen_ prompts and 444 to the shared
	 * error_444 text; anything else, such as 0 or 500, gets authen_fail.
	 */
	public static String errorAuthenBefore(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 401:
			errorPrompt = mContext.getString(R.string.authen_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.authen_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.authen_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.authen_404);
			break;
		case 405:
			errorPrompt = mContext.getString(R.string.authen_405);
			break;
		case 406:
			errorPrompt = mContext.getString(R.string.authen_406);
			break;
		case 407:
			errorPrompt = mContext.getString(R.string.authen_407);
			break;
		// Case order has no effect in a switch; 410, 409 and 408 listed out of sequence still
		// match only their own values.
		case 410:
			errorPrompt = mContext.getString(R.string.authen_410);
			break;
		case 409:
			errorPrompt = mContext.getString(R.string.authen_409);
			break;
		case 408:
			errorPrompt = mContext.getString(R.string.authen_408);
			break;
		case 400:
			errorPrompt = mContext.getString(R.string.authen_400);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.authen_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Same table as errorAuthenBefore except for code 408, which resolves authen_408_direct
	 * instead of authen_408. So 408 gives different text in the two lookups, while 401 gives the
	 * same text in both.
	 */
	public static String errorAuthenDirect(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 401:
			errorPrompt = mContext.getString(R.string.authen_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.authen_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.authen_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.authen_404);
			break;
		case 405:
			errorPrompt = mContext.getString(R.string.authen_405);
			break;
		case 406:
			errorPrompt = mContext.getString(R.string.authen_406);
			break;
		case 407:
			errorPrompt = mContext.getString(R.string.authen_407);
			break;
		case 410:
			errorPrompt = mContext.getString(R.string.authen_410);
			break;
		case 409:
			errorPrompt = mContext.getString(R.string.authen_409);
			break;
		case 408:
			errorPrompt = mContext.getString(R.string.authen_408_direct);
			break;
		case 400:
			errorPrompt = mContext.getString(R.string.authen_400);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.authen_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Subscription codes 400 to 405, 409, 420 and 500 have their own prompts. 406, 407 and 408 are
	 * not listed, so they fall to subscribe_fail along with every other unlisted code.
	 */
	public static String errorSubscribe(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.subscribe_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.subscribe_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.subscribe_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.subscribe_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.subscribe_404);
			break;
		case 405:
			errorPrompt = mContext.getString(R.string.subscribe_405);
			break;
		case 409:
			errorPrompt = mContext.getString(R.string.subscribe_409);
			break;
		case 420:
			errorPrompt = mContext.getString(R.string.subscribe_420);
			break;
		case 500:
			errorPrompt = mContext.getString(R.string.subscribe_500);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.subscribe_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Login has the widest table, 400 to 412. So 411 and 412 get their own login prompts here,
	 * while in the authentication lookups they fall to authen_fail.
	 */
	public static String errorLogin(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 401:
			errorPrompt = mContext.getString(R.string.login_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.login_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.login_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.login_404);
			break;
		case 405:
			errorPrompt = mContext.getString(R.string.login_405);
			break;
		case 406:
			errorPrompt = mContext.getString(R.string.login_406);
			break;
		case 407:
			errorPrompt = mContext.getString(R.string.login_407);
			break;
		case 408:
			errorPrompt = mContext.getString(R.string.login_408);
			break;
		case 409:
			errorPrompt = mContext.getString(R.string.login_409);
			break;
		case 410:
			errorPrompt = mContext.getString(R.string.login_410);
			break;
		case 411:
			errorPrompt = mContext.getString(R.string.login_411);
			break;
		case 412:
			errorPrompt = mContext.getString(R.string.login_412);
			break;
		case 400:
			errorPrompt = mContext.getString(R.string.login_400);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.login_fail);
			break;
		}
		return 	errorPrompt;
	}
	
	/**
	 * Registration covers 400 to 405 and 444; a 409, for instance, yields register_fail.
	 */
	public static String errorRegister(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.register_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.register_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.register_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.register_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.register_404);
			break;
		case 405:
			errorPrompt = mContext.getString(R.string.register_405);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.register_fail);
			break;		
		}
		return errorPrompt;
	}
	
	/**
	 * Change covers 400 to 403 and 444; 404 and above fall to change_fail.
	 */
	public static String errorChange(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.change_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.change_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.change_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.change_403);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.change_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Recharge recognizes only 400, 401 and 444; every other code, including 402, yields
	 * recharge_fail.
	 */
	public static String errorRecharge(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.recharge_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.recharge_401);
			break;	
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.recharge_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Enable covers 400 to 402 and 444, with enable_fail for every other code.
	 */
	public static String errorEnable(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.enable_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.enable_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.enable_402);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.enable_fail);
			break;
		}
		return errorPrompt; 
	}
	
	/**
	 * Logout has no 444 case, so 444 here yields logout_fail rather than the shared error_444
	 * text.
	 */
	public static String errorLogout(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.logout_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.logout_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.logout_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.logout_403);
			break;
		default:
			errorPrompt = mContext.getString(R.string.logout_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Unsubscribe covers 400 to 404 and 444 before falling back to unsubscribe_fail.
	 */
	public static String errorUnSubscribe(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.unsubscribe_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.unsubscribe_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.unsubscribe_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.unsubscribe_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.unsubscribe_404);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.unsubscribe_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * 400, 401, 403 to 405 and 444 have their own prompts here. 402 is not listed, so it falls to
	 * videocardrecharge_fail.
	 */
	public static String errorVideoCardRecharge(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.videocardrecharge_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.videocardrecharge_401);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.videocardrecharge_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.videocardrecharge_404);
			break;
		case 405:
			errorPrompt = mContext.getString(R.string.videocardrecharge_405);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.videocardrecharge_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Uses the same code set as errorVideoCardRecharge (400, 401, 403 to 405 and 444) but resolves
	 * the videocardinfo_ resources.
	 */
	public static String errorVideoCardInfo(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.videocardinfo_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.videocardinfo_401);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.videocardinfo_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.videocardinfo_404);
			break;
		case 405:
			errorPrompt = mContext.getString(R.string.videocardinfo_405);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.videocardinfo_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Bank binding covers 400 to 404 and 444, with bank_bind_fail for everything else.
	 */
	public static String errorBindBankAccount(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.bank_bind_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.bank_bind_401);
			break;
		case 402:
			errorPrompt = mContext.getString(R.string.bank_bind_402);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.bank_bind_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.bank_bind_500);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.bank_bind_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Renewal covers 400, 401, 403 and 404. It has no 444 case, so 444 and 402 both yield
	 * renew_fail.
	 */
	public static String errorRenew(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.renew_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.renew_401);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.renew_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.renew_500);
			break;
		default:
			errorPrompt = mContext.getString(R.string.renew_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Same code set as errorRenew plus 444, resolved against the cancel_renew_ resources.
	 */
	public static String errorCancelRenew(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.cancel_renew_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.cancel_renew_401);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.cancel_renew_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.cancel_renew_500);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.error_444);
			break;
		default:
			errorPrompt = mContext.getString(R.string.cancel_renew_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * Resolves the cancel_renew_ resources for 400, 401, 403 and 404, and cancel_renew_fail for
	 * any other code. Unlike errorCancelRenew it has no 444 case.
	 */
	public static String errorGetPaypalBuyUrl(int errorCode) {
		String errorPrompt;
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.cancel_renew_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.cancel_renew_401);
			break;
		case 403:
			errorPrompt = mContext.getString(R.string.cancel_renew_403);
			break;
		case 404:
			errorPrompt = mContext.getString(R.string.cancel_renew_500);
			break;
		default:
			errorPrompt = mContext.getString(R.string.cancel_renew_fail);
			break;
		}
		return errorPrompt;
	}
	
	/**
	 * The only lookup without a fallback resource: codes other than 400, 401 and 444 return the
	 * empty string set at declaration. Here 444 resolves check_mobile_444, not the shared
	 * error_444.
	 */
	public static String errorCheckMobile(int errorCode) {
		String errorPrompt = "";
		switch (errorCode) {
		case 400:
			errorPrompt = mContext.getString(R.string.check_mobile_400);
			break;
		case 401:
			errorPrompt = mContext.getString(R.string.check_mobile_401);
			break;
		case 444:
			errorPrompt = mContext.getString(R.string.check_mobile_444);
			break;
		default:
			break;
		}
		return errorPrompt;
	}
	
}
