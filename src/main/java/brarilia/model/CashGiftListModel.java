/*
 * Loads bonuses on offer page by page, receives one bonus, and lists the user's cashgifts of a
 * status. Bonus lists and cashgift lists both land in the one cashgifts field, so the last answer
 * wins. mPage and more track paging for the bonus list only. The first-page and next-page calls
 * share one apiURI, so a newer one cancels a pending one.
 */
package brarilia.model;

import android.content.Context;

import com.xjdzz.app.R;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.CASHGIFT;
import brarilia.protocol.EcBonusListApi;
import brarilia.protocol.EcBonusReceiveApi;
import brarilia.protocol.EcCashgiftListApi;

/**
 * The bonuses on offer, a page at a time, and receiving one; the user's cashgifts of a status.
 */
public class CashGiftListModel extends BaseModel {
	/**
	 * Five bonuses per page; the server's "more" value, not this size, tells the caller whether to
	 * ask again.
	 */
	private static final int PER_PAGE = 5;

	/**
	 * Starts at 0 and changes only when a page arrives, so a failed request leaves the next "more"
	 * call asking for the same page again.
	 */
	private int mPage;
	public ArrayList<CASHGIFT> cashgifts = new ArrayList<CASHGIFT>();
	/**
	 * Copied from the server's response on each bonus page.
	 */
	public int more;

	public CashGiftListModel(Context context) {
		super(context);
	}

	public void getBonusList(HttpApiResponse httpApiResponse) {
		getBonusPage(httpApiResponse, 1);
	}

	/**
	 * After page 1 has arrived mPage is 1, so this asks for page 2; if no page has arrived yet,
	 * mPage is 0 and this asks for page 1, which replaces the list.
	 */
	public void getBonusListMore(HttpApiResponse httpApiResponse) {
		getBonusPage(httpApiResponse, mPage + 1);
	}

	// The first page replaces the list; a later one is added to it.
	private void getBonusPage(HttpApiResponse httpApiResponse, final int page) {
		final EcBonusListApi api = new EcBonusListApi();
		api.request.page = page;
		api.request.per_page = PER_PAGE;
		send(httpApiResponse, api, EcBonusListApi.apiURI, api.request::toJson,
				retrofit.create(EcBonusListApi.EcBonusListService.class)::getEcBonusList, dataJson -> {
					api.response.fromJson(dataJson);
					mPage = page;
					// Page 1 takes the response's list itself, so a refresh drops bonuses appended
					// earlier.
					if (page == 1) {
						cashgifts = api.response.bonuses;
					} else {
						// Later pages append, so the list grows by up to PER_PAGE bonuses per
						// successful call.
						cashgifts.addAll(api.response.bonuses);
					}
					more = api.response.more;
				});
	}

	public void receiveBonus(HttpApiResponse httpApiResponse, String type_id) {
		final EcBonusReceiveApi api = new EcBonusReceiveApi();
		api.request.type_id = type_id;
		send(httpApiResponse, api, EcBonusReceiveApi.apiURI, api.request::toJson,
				retrofit.create(EcBonusReceiveApi.EcBonusReceiveService.class)::getEcBonusReceive, dataJson -> {
					api.response.fromJson(dataJson);
					// Shown before the caller's listener runs, since send calls it from the answer
					// first.
					showToast(mContext.getString(R.string.bonus_receive_success));
				});
	}

	/**
	 * Replaces cashgifts but leaves mPage and more as they were, so a later getBonusListMore
	 * continues from the old bonus page.
	 */
	public void getCashgiftList(HttpApiResponse httpApiResponse, int status) {
		final EcCashgiftListApi api = new EcCashgiftListApi();
		api.request.status = status;
		send(httpApiResponse, api, EcCashgiftListApi.apiURI, api.request::toJson,
				retrofit.create(EcCashgiftListApi.EcCashgiftListService.class)::getEcCashgiftList, dataJson -> {
					api.response.fromJson(dataJson);
					cashgifts = api.response.cashgifts;
				});
	}
}
