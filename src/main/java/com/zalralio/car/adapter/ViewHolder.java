/*
 * Wraps one inflated row view together with a cache of its child views. The holder is stored on
 * the row itself under a tag, so a recycled row returns the same holder. Helpers set text and
 * images and return the holder for chaining.
 */
package com.zalralio.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;

/**
 * ViewHolder 满足ViewHolder模式
 */
public class ViewHolder {

	private Context context;
	private View convertView;
	private SparseArray<View> views;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
		this.position = position;
		this.context = context;
		views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		// setTag with a key needs a resource id; R.string.app_name serves as that key for get.
		convertView.setTag(R.string.app_name, this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes,
								 int position) {
		ViewHolder holder;
		// A row without this tag, such as a status row from ItemViewHolder, is not reused, and a
		// new row is inflated.
		if (convertView != null && convertView.getTag(R.string.app_name) instanceof ViewHolder) {
			// 如果有convertView，则取出holder来重新利用
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
			holder.position = position;
		} else {
			// 否则就重新inflate一个啊
			holder = new ViewHolder(context, parent, layoutRes, position);
		}
		return holder;
	}

	/**
	 * 获取当前的整个view
	 */
	public View getConvertView() {
		return convertView;
	}

	/**
	 * 查找view 会缓存
	 */
	public <T extends View> T findView(int viewId) {
		View v = views.get(viewId);
		if (v == null) {
			// A missing id caches null, so it is looked up again on the next call.
			v = convertView.findViewById(viewId);
			views.put(viewId, v);
		}
		// The cast is unchecked, so a wrong target type fails at the caller's assignment.
		return (T) v;
	}

	/**
	 * 通过给定的id查找view，并且设置相应的文本并返回整个holder(其实就是this啊)
	 */
	public ViewHolder setText2(int id, CharSequence text) {
		((TextView) findView(id)).setText(text);
		return this;
	}

	/**
	 * 通过给定的id查找view，并且异步加载给定url的图片
	 */
	public ViewHolder setImage(int viewId, String url, int placeholderRes, int errorRes) {
		ImageView iv = findView(viewId);
		iv.setVisibility(View.VISIBLE);
		// A null or empty url sets the placeholder directly without calling Glide.
		if (!TextUtils.isEmpty(url)) {
			Glide.with(context).load(url)
					.placeholder(placeholderRes)
					.error(errorRes)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontAnimate()
					.into(iv);
		} else {
			iv.setImageResource(placeholderRes);
		}
		return this;
	}

}
