/*
 * Shows a form for an applicant's name, phone, dealer, ID number and document photos, then posts
 * them. start puts the dealer list, the indices of the sections to show, a period and a car into
 * the intent. onCreate reads these back and builds the title bar and form. It then either fills
 * the dealer spinner or, when no dealers came with the intent, shows a progress bar and loads
 * them. bindViews shows only the sections listed in requiredItems. onClick checks the fields in
 * form order, gathers them together with image URLs looked up in imageUrls by section index, and
 * hands off to submitApplication, whose reply goes to ZhengxinSubmitCallback.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.ShopList;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.PhotoPicker;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.ToastHelper;
import com.zalralio.car.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class zhengxinActivity extends BaseActivity implements View.OnClickListener {
    public int[] buttonIds;
    private Spinner dealerSpinner;
    private int[] dividerIds;
    View clientView;
    /**
     * Section indices from the intent's "list" extra. If the extra is absent this is null, and
     * bindViews then hides every section.
     */
    private ArrayList<Integer> requiredItems;
    public int[] groupIds;
    /**
     * Uploaded image URL per section index. onClick reads it for each listed section except 2.
     */
    HashMap<Integer, String> imageUrls;
    /**
     * Set only when section 2 is listed. While it is null, onClick skips the ID number check.
     */
    private EditText idEdit;
    /**
     * Its linkUrl is sent as access_token by submitApplication.
     */
    private LabelItem apiClient;
    private ProgressBar loadingBar;
    private EditText nameEdit;
    private int leasePeriod;
    private TextView submitButton;
    public int[] textIds;
    public int[] tipIds;
    RelativeLayout rootLayout;
    private CarInfo carInfo;
    private UserInfo userInfo;
    private EditText phoneEdit;
    ShopList shopInfo;
    /**
     * Request body that onClick builds and submitApplication completes.
     */
    HashMap<String, String> requestParams;
    /**
     * When set, it receives each activity result before the base class does.
     */
    PhotoPicker resultHandler;
    int selectedIndex;

    // Appends a highlighted "*" to mark the label as required.
    private SpannableStringBuilder buildRequiredLabel(String label) {
        // For a label "Name" the text becomes "Name*", coloured gray over [0, 4) and orange over
        // [4, 5).
        String text = label + "*";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int grayColor = getResources().getColor(R.color.item_gray_dark_color);
        int orangeColor = getResources().getColor(R.color.item_orange_light_color);
        ForegroundColorSpan grayFCS = new ForegroundColorSpan(grayColor);
        ForegroundColorSpan orangeFCS = new ForegroundColorSpan(orangeColor);
        int start = label.length();
        int end = text.length();
        ssb.setSpan(grayFCS, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(orangeFCS, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * The keys written here are read back in onCreate, and the result returns to the caller under
     * request code 8.
     */
    public static void start(Activity context, ShopList shopInfo, ArrayList<Integer> list, int zuqi, CarInfo carInfo) {
        Intent it = new Intent(context, zhengxinActivity.class);
        it.putExtra("info", shopInfo);
        it.putExtra("carinfo", carInfo);
        it.putExtra("list", list);
        it.putExtra("zuqi", zuqi);
        context.startActivityForResult(it, 8);
    }

    void postContent(String content, int requestType) {
        HashMap<String, String> params = new HashMap();
        params.put("content", content);
        // The upload reply is handled by UploadResultCallback.
        ApiRequest request = new ApiRequest(this, String.class, new UploadResultCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(28);
        request.executePost(ApiUrls.uploadImgUrl, params, true);
    }

    final void setupDealerSpinner() {
        // Options are added in the order of shopInfo.list, so a spinner position is also an index
        // into that list, which onClick relies on.
        ArrayList<String> options = new ArrayList();
        for (int i = 0; i < this.shopInfo.list.size(); i++) {
            options.add(this.shopInfo.list.get(i).shop_name);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this, R.layout.item_spinner_layout, options);
        arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_layout);
        this.dealerSpinner.setAdapter(arrayAdapter);
        this.dealerSpinner.setOnItemSelectedListener(new EmptyItemSelectedListener(this));
    }

    /**
     * Called only from onCreate when no dealers came with the intent; the reply goes to
     * ZhengxinDataCallback.
     */
    private void loadShops() {
        ApiRequest request = new ApiRequest(this, ShopList.class, new ZhengxinDataCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(27);
        request.executeGet(ApiUrls.shopListUrl, null);
    }

    private void setupTitleBar() {
        ViewGroup titleLeftGroup = findView(this.rootLayout, R.id.title_left_group);
        ViewGroup titleRightGroup = findView(this.rootLayout, R.id.title_right_group);
        TextView titleCenter = findView(this.rootLayout, R.id.title_center_text);
        // The right group is hidden but keeps its layout space.
        titleRightGroup.setVisibility(View.INVISIBLE);
        titleCenter.setText("征信上传");
        titleLeftGroup.setOnClickListener(new ZhengxinClickListener(this));
    }

    private void bindViews() {
        TextView nameTip = findView(this.rootLayout, R.id.zhengxin_name_tip);
        // Each tip keeps its layout text and gains the required star; the two edits are prefilled
        // from the saved user info.
        nameTip.setText(buildRequiredLabel(nameTip.getText().toString()));
        this.nameEdit = findView(this.rootLayout, R.id.zhengxin_name_edit);
        this.nameEdit.setText(this.userInfo.name);
        TextView phoneTip = findView(this.rootLayout, R.id.zhengxin_phone_tip);
        phoneTip.setText(buildRequiredLabel(phoneTip.getText().toString()));
        this.phoneEdit = findView(this.rootLayout, R.id.zhengxin_phone_edit);
        this.phoneEdit.setText(this.userInfo.phone);
        TextView dealerTip = findView(this.rootLayout, R.id.zhengxin_dealer_tip);
        dealerTip.setText(buildRequiredLabel(dealerTip.getText().toString()));
        this.dealerSpinner = findView(this.rootLayout, R.id.zhengxin_dealer_spinner);
        this.submitButton = findView(this.rootLayout, R.id.zhengxin_btn);
        // Show only the sections listed in requiredItems; index 2 is the ID number field, which has no upload button
        for (int i = 0; i < 8; i++) {
            ViewGroup vg = findView(this.rootLayout, this.groupIds[i]);
            View divider = findView(this.rootLayout, this.dividerIds[i]);
            TextView tip = findView(this.rootLayout, this.tipIds[i]);
            boolean hasSet = false;
            if (this.requiredItems != null) {
                // Linear membership test of i in requiredItems; a duplicate entry changes nothing.
                for (int j = 0; j < this.requiredItems.size(); j++) {
                    if (i == this.requiredItems.get(j)) {
                        hasSet = true;
                        break;
                    }
                }
            }
            if (hasSet) {
                vg.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // Sections 2, 4 and 7 get no required star. In onClick, a missing image for
                // sections 4 and 7 is skipped rather than rejected.
                if (!(i == 2 || i == 4 || i == 7)) {
                    tip.setText(buildRequiredLabel(tip.getText().toString()));
                }
                if (i != 2) {
                    TextView button = findView(this.rootLayout, this.buttonIds[i]);
                    // Each listener carries its section index i.
                    button.setOnClickListener(new ImageClickListener(this, i));
                } else {
                    this.idEdit = findView(this.rootLayout, this.textIds[i]);
                }
            } else {
                // Hidden sections take no space and get no listener, and idEdit stays null if
                // section 2 is hidden.
                vg.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
        this.submitButton.setOnClickListener(this);
    }

    private void showLoading() {
        // The bar sits centred over the form. Each call adds a new bar, and hideLoading removes
        // only the one stored last.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.loadingBar = new ProgressBar(this);
        this.loadingBar.setLayoutParams(params);
        this.rootLayout.addView(this.loadingBar);
    }

    final void hideLoading() {
        this.rootLayout.removeView(this.loadingBar);
    }

    private void submitApplication() {
        // The token is added after onClick has filled and checked the other fields, so every
        // submit carries it.
        this.requestParams.put("access_token", this.apiClient.linkUrl);
        // The submit reply is handed to ZhengxinSubmitCallback.
        ApiRequest request = new ApiRequest(this, Object.class, new ZhengxinSubmitCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(26);
        request.executePost(ApiUrls.uploadCreditUrl, this.requestParams, true);
    }

    final void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("提示");
        builder.setMessage("征信上传成功，请等待工作人员审核");
        // The confirm button's click is handled by GoMainClickListener.
        builder.setPositiveButton("确定", new GoMainClickListener(this));
        builder.show();
    }

    public zhengxinActivity() {
        this.imageUrls = new HashMap();
        // The five id arrays are parallel, eight entries each. Index i names the group, button,
        // tip, text and divider of section i; for example, index 0 holds the hukouimg views.
        this.groupIds = new int[]{R.id.zhengxin_hukouimg_group, R.id.zhengxin_idimg_group, R.id.zhengxin_id_group, R.id.zhengxin_jiashiimg_group, R.id.zhengxin_jiehunimg_group, R.id.zhengxin_fangchanimg_group, R.id.zhengxin_liushuiimg_group, R.id.zhengxin_cheimg_group};
        // Section 2 has no button, so its entry is 0. bindViews never looks that entry up.
        this.buttonIds = new int[]{R.id.zhengxin_hukouimg_btn, R.id.zhengxin_idimg_btn, 0, R.id.zhengxin_jiashiimg_btn, R.id.zhengxin_jiehunimg_btn, R.id.zhengxin_fangchanimg_btn, R.id.zhengxin_liushuiimg_btn, R.id.zhengxin_cheimg_btn};
        this.tipIds = new int[]{R.id.zhengxin_hukouimg_tip, R.id.zhengxin_idimg_tip, R.id.zhengxin_id_tip, R.id.zhengxin_jiashiimg_tip, R.id.zhengxin_jiehunimg_tip, R.id.zhengxin_fangchanimg_tip, R.id.zhengxin_liushuiimg_tip, R.id.zhengxin_cheimg_tip};
        this.textIds = new int[]{R.id.zhengxin_hukouimg_text, R.id.zhengxin_idimg_text, R.id.zhengxin_id_edit, R.id.zhengxin_jiashiimg_text, R.id.zhengxin_jiehunimg_text, R.id.zhengxin_fangchanimg_text, R.id.zhengxin_liushuiimg_text, R.id.zhengxin_cheimg_text};
        this.dividerIds = new int[]{R.id.zhengxin_hukouimg_divider, R.id.zhengxin_idimg_divider, R.id.zhengxin_id_divider, R.id.zhengxin_jiashiimg_divider, R.id.zhengxin_jiehunimg_divider, R.id.zhengxin_fangchanimg_divider, R.id.zhengxin_liushuiimg_divider, R.id.zhengxin_cheimg_divider};
        this.selectedIndex = -1;
        this.requestParams = new HashMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to resultHandler first, when one is set, and then to the base class.
        if (this.resultHandler != null) {
            this.resultHandler.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleBack() {
        // Back simply finishes; no result is set here.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Starting from an empty map keeps keys from an earlier rejected attempt out of this one.
        this.requestParams.clear();
        String name = this.nameEdit.getEditableText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.INSTANCE.showMessage("请输入您的姓名");
            return;
        }
        this.requestParams.put("uname", name);
        // idEdit exists only when section 2 is listed, so the ID number is required exactly then.
        if (this.idEdit != null) {
            String idcard = this.idEdit.getEditableText().toString();
            if (TextUtils.isEmpty(idcard)) {
                ToastHelper.INSTANCE.showMessage("请输入您的身份证号");
                return;
            }
            this.requestParams.put("idcardnum", idcard);
        }
        String mobile = this.phoneEdit.getEditableText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.INSTANCE.showMessage("请输入您的手机号码");
            return;
        }
        this.requestParams.put("mobile", mobile);
        // The spinner's position is used directly as an index into shopInfo.list; it has none
        // while the dealers are loading or when there are none.
        int shopIndex = this.dealerSpinner.getSelectedItemPosition();
        if (shopIndex < 0) {
            ToastHelper.INSTANCE.showMessage("请选择经销商");
            return;
        }
        String shopid = this.shopInfo.list.get(shopIndex).sid;
        this.requestParams.put("shopid", shopid);
        // Checks each listed section in list order and stops at the first missing required image.
        // For example, with requiredItems [0, 2, 4], section 0 must have a URL, sent as
        // accountimg. Section 2 is skipped because its value came from idEdit above. Section 4
        // adds marryimg only if an image exists.
        for (int i = 0; i < this.requiredItems.size(); i++) {
            int item = this.requiredItems.get(i);
            String imgUrl;
            if (item == 0) {
                imgUrl = this.imageUrls.get(item);
                if (TextUtils.isEmpty(imgUrl)) {
                    ToastHelper.INSTANCE.showMessage("请先上传户口本照片");
                    return;
                }
                this.requestParams.put("accountimg", imgUrl);
            } else if (item == 1) {
                imgUrl = this.imageUrls.get(item);
                if (TextUtils.isEmpty(imgUrl)) {
                    ToastHelper.INSTANCE.showMessage("请先上传身份证照片");
                    return;
                }
                this.requestParams.put("idcard", imgUrl);
            } else if (item != 2) {
                if (item == 3) {
                    imgUrl = this.imageUrls.get(item);
                    if (TextUtils.isEmpty(imgUrl)) {
                        ToastHelper.INSTANCE.showMessage("请先上传驾驶证照片");
                        return;
                    }
                    this.requestParams.put("driverimg", imgUrl);
                } else if (item == 4) {
                    imgUrl = this.imageUrls.get(item);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        this.requestParams.put("marryimg", imgUrl);
                    }
                } else if (item == 5) {
                    imgUrl = this.imageUrls.get(item);
                    if (TextUtils.isEmpty(imgUrl)) {
                        ToastHelper.INSTANCE.showMessage("请先上传房产证照片");
                        return;
                    }
                    this.requestParams.put("houseimg", imgUrl);
                } else if (item == 6) {
                    imgUrl = this.imageUrls.get(item);
                    if (TextUtils.isEmpty(imgUrl)) {
                        ToastHelper.INSTANCE.showMessage("请先上传收入流水单照片");
                        return;
                    }
                    this.requestParams.put("incomeimg", imgUrl);
                } else if (item == 7) {
                    imgUrl = this.imageUrls.get(item);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        this.requestParams.put("carimg", imgUrl);
                    }
                }
            }
        }
        // The progress message is shown before the request starts, through a message-and-flag
        // overload rather than the no-argument showLoading used while loading dealers.
        showLoading("正在上传...", false);
        submitApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // Extras are read with the keys written by start, and "zuqi" falls back to 1.
        this.shopInfo = (ShopList) it.getSerializableExtra("info");
        this.carInfo = (CarInfo) it.getSerializableExtra("carinfo");
        this.leasePeriod = it.getIntExtra("zuqi", 1);
        this.requiredItems = it.getIntegerArrayListExtra("list");
        // Saved login token and user info. bindViews uses userInfo to prefill name and phone, so
        // both must load before it runs.
        this.apiClient = SessionPrefs.loadLoginToken(this);
        this.userInfo = SessionPrefs.loadUserInfo(this);
        // The root is a RelativeLayout so that showLoading can centre a bar over the form.
        this.rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_zhengxin_layout, null);
        setContentView(this.rootLayout);
        setupTitleBar();
        // bindViews must run before the spinner is filled, because it assigns dealerSpinner.
        bindViews();
        this.clientView = findView(this.rootLayout, R.id.zhengxin_client);
        // With no dealers, the client view is hidden and a bar is shown while loadShops fetches
        // them. Otherwise the spinner is filled at once from the intent's list.
        if (this.shopInfo == null || this.shopInfo != null && this.shopInfo.list.size() <= 0) {
            this.clientView.setVisibility(View.GONE);
            showLoading();
            loadShops();
            return;
        }
        this.clientView.setVisibility(View.VISIBLE);
        setupDealerSpinner();
    }
}
