/*
 * Booking form for a maintenance or repair appointment, chosen by the int type extra, with a car
 * order passed in as a serializable extra. onCreate reads both extras before inflating, because
 * initTitle uses type for the title. initViews fills in name and phone from the saved user info
 * and attaches listener objects that call back into package-visible members. The date field leads
 * to showDatePicker, and requestSubProject posts a form through a BookingCallback.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.CarOrder;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

//输入页面
public class UseSubProjectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    
    /**0.预约保养, 其他.预约维修*/
    int type;
    
    private View rootView;
    
    TextView timeView;
    
    EditText nameEdit; //联系人姓名
    EditText phoneEdit;//电话
    EditText plateEdit;//车牌号
    EditText mileageEdit; //公里数
    private TextView submitButton;
    
    EditText msgEdit; //留言信息
    
    /**
     * Filled from the intent extra; getSerializableExtra gives null when the extra is absent.
     */
    CarOrder info;//带有车型信息的
    
    String userId; //当前用户的id
    
    DatePicker datePicker; //日期
    
    /**
     * Entry point that puts type and the order into the intent; the order travels as a
     * Serializable extra.
     */
    public static void start(Activity activity, int type, CarOrder info) {
		Intent intent = new Intent(activity, UseSubProjectActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("info", info);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		type = getIntent().getIntExtra("type", 0);
		info = (CarOrder) getIntent().getSerializableExtra("info");
		
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_subproject_layout, null);
		setContentView(rootView);
		
		initTitle();
		
		initViews();
	} 
	
	private void initTitle() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		TextView textView = findView(rootView, R.id.title_center_text);
		
		rightGroup.setVisibility(View.INVISIBLE);
		// A type of 0 selects the maintenance title, and any other value selects the repair title.
		textView.setText(type == 0 ? "预约保养" : "预约维修");
		
		leftGroup.setOnClickListener(new UseSubProjectClickListener(this));
	}
	
	private void initViews() {
		
		// The user id is read from the linkUrl field of the stored login token.
		userId = SessionPrefs.loadLoginToken(UseSubProjectActivity.this).linkUrl;
		
		UserInfo info = SessionPrefs.loadUserInfo(UseSubProjectActivity.this);
		
		nameEdit = findView(rootView, R.id.user_sub_name_edit);
		nameEdit.setText(info.name);
		phoneEdit = findView(rootView, R.id.user_sub_phone_edit);
		phoneEdit.setText(info.phone);
		
		plateEdit = findView(rootView, R.id.user_sub_chepai_edit);
		mileageEdit = findView(rootView, R.id.user_sub_gongli_edit);
		timeView = findView(rootView, R.id.user_sub_time_edit);
		msgEdit = findView(rootView, R.id.user_sub_msg_edit);
		submitButton = findView(rootView, R.id.user_subpoj_add_Btn);
		
		
		timeView.setOnClickListener(new UseSubProjectDateListener(this));
		
		submitButton.setOnClickListener(new UseSubProjectSubmitListener(this));
	
	}
	
	final void showDatePicker() {
        View view = null;
        String dateStr = null;
        String pattern = "yyyy年MM月dd日";

        Calendar c = Calendar.getInstance();

        int year = 0;
        int monthOfYear = 0;
        int dayOfMonth = 0;

        // The date field holds text in the pattern above. Empty text means no date has been chosen
        // yet, so today's date is used.
        dateStr = timeView.getText().toString();
        if (TextUtils.isEmpty(dateStr)) {
            Date date = new Date(System.currentTimeMillis());
            c.setTime(date);

            // 获取年月日
            year = c.get(Calendar.YEAR);
            // Calendar months are 0-based, matching what DatePicker.init expects; the dialog title
            // adds 1 back.
            monthOfYear = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            try {
                c.setTime(sdf.parse(dateStr));

                year = c.get(Calendar.YEAR);
                monthOfYear = c.get(Calendar.MONTH);
                dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                // If the text does not parse, year, month and day keep their initial 0 and are
                // passed to the picker as they are.
                e.printStackTrace();
            }
        }

        view = LayoutInflater.from(this).inflate(R.layout.item_date_picker_dialog, null);
        datePicker = (DatePicker) view.findViewById(R.id.item_datePicker);
        // The picker is kept in a field so other members of this class and package can read the
        // chosen date.
        datePicker.init(year, monthOfYear, dayOfMonth, new DateChangeListener(this));

        // The dialog title is fixed from the picker's start date when the dialog is built.
        new AlertDialog.Builder(this).setTitle( datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月" + datePicker.getDayOfMonth() + "日")
                .setView(datePicker)
                .setPositiveButton("设置", new DateConfirmListener(this))
                .setNegativeButton("取消", new CancelClickListener(this)).create().show();
    }
	
	/**
	 * Returns true only when the picker's date is strictly earlier than the given date, comparing
	 * year, then month, then day. A picker month of 2 against a new month of 4 in the same year
	 * gives true, and equal dates give false.
	 */
	final boolean isBeforeDate(DatePicker mDatePicker, int newYear, int newMonthOfYear, int newDayOfMonth) {
        if(mDatePicker.getYear() < newYear)
            return true;
        if(mDatePicker.getYear() == newYear) {
            if(mDatePicker.getMonth() < newMonthOfYear)
                return true;
            if(mDatePicker.getMonth() == newMonthOfYear) {
                if(mDatePicker.getDayOfMonth() < newDayOfMonth)
                    return true;
            }
        }
        return false;
    }
	
	/**
     * 申请预约维修、保养服务
     */
    final void requestSubProject(HashMap<String, String> params) {
        ApiCallback callback = new BookingCallback(this);
        
        // Caching and the response type must be set before executePost sends the request.
        ApiRequest<Object> request = new ApiRequest<Object>(UseSubProjectActivity.this, Object.class, callback);
        request.setCacheEnabled(true);
        request.setResponseType(10); //预约保养维修
        request.executePost("https://www.service.example/app/api/?c=car&a=subproject", params, true);
    }

	@Override
	public void handleBack() {
		finish();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

}
