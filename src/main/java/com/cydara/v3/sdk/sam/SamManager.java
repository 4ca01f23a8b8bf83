/*
 * Runs account operations (customer search, registration, password reset and change, token fetch,
 * account settings) off the main thread and reports their results as EventBus events. Each method
 * wraps one blocking call from SamDataUtil, AccountApi or TokenFetcher in an RxJava chain that
 * does the work on the io scheduler and hands the result back on the Android main thread. Callers
 * fire a method and then listen for the matching event rather than getting a return value. The
 * token fetch also stores a new token in SamDataUtil.token for later calls.
 */
package com.cydara.v3.sdk.sam;

import android.text.TextUtils;

import com.hk.cydara.anywhere.event.RegisterEvent;
import com.cydara.v3.sdk.events.CustomerTokenEvent;
import com.cydara.v3.sdk.events.RegisterEmailEvent;
import com.cydara.v3.sdk.events.ResetPassEvent;
import com.cydara.v3.sdk.events.changePassEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SamManager {
	public static final String TAG = SamDataUtil.TAG;

	private static int threshold = 100000;

	public static void customerSearch(final String email) {
		// Observable.just(0) emits one dummy value only to start the chain; map performs the
		// blocking search on an io thread, and observeOn moves delivery to the main thread before
		// posting.
		Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, CustomerSearchResultBean>() {
			@Override
			public CustomerSearchResultBean call(Integer integer) {
				return SamDataUtil.customerSearch(email);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CustomerSearchResultBean>() {
			@Override
			public void call(CustomerSearchResultBean customerSearchResultBean) {
				// The search result reaches subscribers wrapped in a RegisterEvent, not a
				// dedicated search event.
				EventBus.getDefault().post(new RegisterEvent(customerSearchResultBean));
			}
		});
	}

	public static void register(final String name, final String email, final String password, final String phone, final boolean usePersonalData1, final boolean usePersonalData2) {
		Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, RegisterBean>() {
			@Override
			public RegisterBean call(Integer integer) {
				return SamDataUtil.register(name, email, password, phone, usePersonalData1, usePersonalData2);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RegisterBean>() {
			@Override
			public void call(RegisterBean registerBean) {
				EventBus.getDefault().post(new RegisterEmailEvent(registerBean));
			}
		});
	}

	public static void resetPass(final String email) {
		// A null email returns at once without posting a ResetPassEvent, so listeners get no
		// reply.
		if (null == email) {
			return;
		}
		Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, ResetPassResultBean>() {
			@Override
			public ResetPassResultBean call(Integer integer) {
				return AccountApi.resetPassword(email);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResetPassResultBean>() {
			@Override
			public void call(ResetPassResultBean resetPassResultBean) {
				EventBus.getDefault().post(new ResetPassEvent(resetPassResultBean));
			}
		});
	}

	public static void changePass(final String oldPass, final String newPass, final String token) {
		// Only the two passwords are null-checked; the token is passed through as given.
		if (null == oldPass || null == newPass) {
			return;
		}
		Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, ChangePassResultBean>() {
			@Override
			public ChangePassResultBean call(Integer integer) {
				return AccountApi.changePassword(oldPass, newPass, token);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChangePassResultBean>() {
			@Override
			public void call(ChangePassResultBean changePassResultBean) {
				EventBus.getDefault().post(new changePassEvent(changePassResultBean));
			}
		});
	}

	public static void getCustomerToken(final String user, final String pass) {
		if (null == user || null == pass) {
			return;
		}
		Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, String>() {
			@Override
			public String call(Integer integer) {
				// TokenFetcher takes pass before user, and its call(null) result is cast to
				// String.
				return (String) new TokenFetcher(pass, user).call(null);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
			@Override
			public void call(String s) {
				// Only a non-empty token replaces SamDataUtil.token, so an empty result keeps the
				// previous token, while the event is still posted with that empty value.
				if (!TextUtils.isEmpty(s)) {
					SamDataUtil.token = s;
				}
				EventBus.getDefault().post(new CustomerTokenEvent(s));
			}
		});
	}

	public static void updateAccountSetting(final boolean usePersonalData1, final boolean usePersonalData2, final String token) {
		Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, Boolean>() {
			@Override
			public Boolean call(Integer integer) {
				// The Boolean result reaches an empty subscriber and no event is posted, so
				// callers are not told the outcome.
				return SamDataUtil.updateAccountSetting(usePersonalData1, usePersonalData2, token);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean b) {
			}
		});
	}
}
