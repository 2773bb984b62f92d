/*
 * Edits a stored food entry whose name and temperature arrive in the intent, showing the
 * temperature in Celsius or, when App.utilStatus is 1, converted to Fahrenheit. Saving validates
 * both fields, stores a Celsius and a Fahrenheit string on a FoodItemBean, updates the record
 * whose id came in as "taest_id", posts the bean under "taest_change" and closes the screen.
 */
package com.belderix.taylorble.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.dbtable.FoodItemBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SnackbarUtil;
import com.belderix.taylorble.util.Tools;

import org.simple.eventbus.EventBus;

public class EditTaest extends BaseActivity {

    public TextView mTvTitle;
    public EditText mEtName;
    public EditText mEtTemperature;
    public RelativeLayout mRlEditTaest;
    public TextView mTvUtil;
    public TextView mTvRight;
    public Unbinder bind;


    public EditTaest context;
    /**
     * Id of the record to update, from the "taest_id" extra.
     */
    public int taestId;
    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_edit_taest;
    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(context);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(context);
        mTvTitle.setText(getResources().getString(R.string.edit_taest).toUpperCase());
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.save);
        mTvRight.setTextColor(getResources().getColor(R.color.orange_two));
        Bundle bundle = getIntent().getExtras();
        mEtName.setText(bundle.getString("taest_name"));
        // The extra is parsed as an integer and treated as Celsius; it must be numeric or parseInt
        // throws.
        int temperature = Integer.parseInt(bundle.getString("taest_temperature"));
        if (App.utilStatus == 0) {
            mTvUtil.setText(R.string.c_util);
        } else if (App.utilStatus == 1) {
            // Converted only for display; saveTaest converts back before storing.
            temperature = Tools.cToF(temperature);
            mTvUtil.setText(R.string.f_util);
        }
        mEtTemperature.setText(temperature+"");
        taestId = bundle.getInt("taest_id");
    }

    @Override
    public void initEvents() {
    }

    private void saveTaest() {
        Tools.dissmissKeyMap(context);
        String name = mEtName.getText().toString().trim();
        String TemperatureString = mEtTemperature.getText().toString().trim();
        // Empty fields are refused before any parsing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(TemperatureString)) {
            SnackbarUtil.ShortSnackbar(mRlEditTaest, context.getString(R.string.input_all_data), 4).show();
            return;
        }
        int temperatureInt = Integer.parseInt(TemperatureString);
        // Names longer than 12 as measured by Tools.length are refused.
        if (Tools.length(name) > 12) {
            SnackbarUtil.ShortSnackbar(mRlEditTaest, context.getString(R.string.name_long), 4).show();
            return;
        }

        // Accepts 1 to 300 in the displayed unit, so 0 or 301 is refused in either mode.
        if (temperatureInt > 300 || temperatureInt<=0) {
            SnackbarUtil.ShortSnackbar(mRlEditTaest, context.getString(R.string.error_temperature_two), 4).show();
            return;
        }
        FoodItemBean foodItem=new FoodItemBean();
        foodItem.setFoodtaestname(name);
        // Both branches below overwrite this value; the raw input stays only when utilStatus is
        // neither 0 nor 1.
        foodItem.setTemperature(TemperatureString);
        // In Celsius mode the input is stored as typed and the Fahrenheit value is derived; in
        // Fahrenheit mode it is the other way round.
        if (App.utilStatus == 0) {
            int temperatureF=Tools.cToF(temperatureInt);
            foodItem.setTemperature(temperatureInt+"");
            foodItem.setTemperatureF(temperatureF+"");
        } else if (App.utilStatus == 1) {
            int temperatureC=Tools.fToC(temperatureInt);
            foodItem.setTemperature(temperatureC+"");
            foodItem.setTemperatureF(temperatureInt+"");
        }
        foodItem.update(taestId);
        // Screens subscribed to "taest_change" receive the saved bean.
        EventBus.getDefault().post(foodItem, "taest_change");
        ScreenSwitch.finish(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
    }

    /**
     * Tapping a text field clears it, and the right title view runs saveTaest.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                saveTaest();
                break;
            case R.id.mEtName:
                mEtName.setText("");
                break;
            case R.id.mEtTemperature:
                mEtTemperature.setText("");
                break;
            default:
        }
    }
}
