/*
 * Shows a city's weather as a four-row daily forecast and a current-temperature line, both fed by
 * LiveData held in an activity-scoped CityViewModel. initView wires up the view model and the
 * "more" button. initData registers the two observers and then starts AveWeatherBusiness loading.
 * Each forecast update resets the rows to "- -" placeholders before loadWeatherList fills as many
 * rows as the list has entries, with rounded min/max temperatures styled by getWeatherTemp, a
 * translated outlook text and an icon that getDrawable picks from the outlook code and light time.
 * The more button opens city selection only when cached weather data is ready, and ignores taps
 * within a second of the last accepted one.
 */
package com.rensanex.t.is10.view;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.iot.AveWeatherBusiness;
import com.rensanex.t.is10.business.iot.bean.AveWeatherBean;
import com.rensanex.t.is10.databinding.FragmentWeatherForecastBinding;
import com.rensanex.t.is10.dialog.CityCacheSelectFragment;
import com.rensanex.t.is10.util.weather.Weather24Hour;
import com.rensanex.t.is10.util.weather.WeatherForecastBean;
import com.rensanex.t.is10.viewmodel.CityViewModel;
import com.wind.me.xskinloader.SkinManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeatherForecastFragment extends BaseNoModelFragment<FragmentWeatherForecastBinding> {
    /**
     * Set in initView from the activity's ViewModelProviders scope; initData and onResume both
     * read it, so initView must run first.
     */
    private CityViewModel mWeatherViewModel;
    public static final String TAG = "WeatherForecastFragment";

    /**
     * Compared against a forecast's light time in getDrawable to choose between the day and night
     * icon variants.
     */
    private static final String DAY = "DAY";
    private static final String NIGHT = "NIGHT";
    /**
     * Time in milliseconds of the last tap accepted by isFastDoubleClick; 0 means no tap yet, so
     * the first tap is never suppressed.
     */
    private long lastClickTime = 0;
    /**
     * Length in milliseconds of the window after an accepted tap during which further taps are
     * ignored.
     */
    private long interval = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather_forecast;
    }

    @Override
    protected void initView() {

        // Scoped to the activity rather than this fragment, so the held forecast outlives a
        // recreated fragment and is the same instance that other activity-scoped users of
        // CityViewModel get.
        mWeatherViewModel = ViewModelProviders.of(getActivity()).get(CityViewModel.class);

        // Gives the layout's data-binding expressions access to this fragment as their model.
        dataBinding.setModel(this);

        dataBinding.ibMore.setOnClickListener(view -> {
            if (isFastDoubleClick()) {
                return;
            }
            // The city dialog opens only when isLoading reports that both cached lists are
            // present; otherwise a self-dismissing loading message is shown instead.
            if (isLoading(AveWeatherBusiness.getInstance().getCacheAveWeatherBeans())) {
                showDialogAutoDismiss(R.string.weather_loading);
            } else {
                // Shown through the parent fragment manager, so the dialog is attached to this
                // fragment's host.
                CityCacheSelectFragment.newInstance().showDialog(getParentFragmentManager());
            }
        });
    }

    /**
     * Returns true for a tap that comes less than interval ms after the last accepted one.
     * Example: an accepted tap at 5000 stores 5000; a tap at 5400 gives timeD 400 < 1000 and
     * returns true without updating lastClickTime, so the window is always measured from the
     * accepted tap; a tap at 6200 gives 1200 and is accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A negative difference means the system clock moved backward; the tap is let through, but
        // lastClickTime keeps its old value.
        if (timeD < 0) {
            return false;
        }
        if (0 < lastClickTime && timeD < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void initData() {
        // Each new forecast first resets every row to placeholders, so rows beyond the length of
        // the new list show "- -" rather than values left over from an earlier forecast.
        mWeatherViewModel.getWeatherForecast().observe(this, new Observer<WeatherForecastBean>() {
            @Override
            public void onChanged(WeatherForecastBean weatherForecastBean) {
                dataBinding.tvDate.setText(getString(R.string.today));
                // The name is read from the stored CITY_NAME setting on every update, so a city
                // change made elsewhere appears with the next forecast.
                String cityName = SettingBusiness.getInstance().readSettingItem("CITY_NAME");
                // The city line may already hold "name NN℃" written by the 24-hour observer; it is
                // replaced by the bare name only when it does not contain the current name, which
                // keeps that temperature from being wiped.
                if (!dataBinding.tvCityTemperature.getText().toString().contains(cityName)) {
                    dataBinding.tvCityTemperature.setText(cityName);
                }
                dataBinding.tvTemperatureToday.setText("- -");
                dataBinding.tvDesWeatherToday.setText("- -");
                dataBinding.tvDateTomorrow.setText("- -");
                dataBinding.tvTemperatureTomorrow.setText("- -");
                dataBinding.tvDesWeatherTomorrow.setText("- -");
                dataBinding.tvDateDayAfterTomorrow.setText("- -");
                dataBinding.tvTemperatureDayAfterTomorrow.setText("- -");
                dataBinding.tvDesWeatherDayAfterTomorrow.setText("- -");
                dataBinding.tvDateTheDayAfterTomorrow.setText("- -");
                dataBinding.tvTemperatureTheDayAfterTomorrow.setText("- -");
                dataBinding.tvDesWeatherTheDayAfterTomorrow.setText("- -");

                // When getForecasts is null or empty, loadWeatherList returns at once and the
                // placeholders remain.
                loadWeatherList(weatherForecastBean.getForecasts());
            }
        });
        // Finds the hourly entry whose hour equals the current local hour and shows its
        // temperature next to the city name, then shows the separator and stamps the update time.
        mWeatherViewModel.getWeather24HourLiveData().observe(this, new Observer<List<Weather24Hour.ForecastsBean>>() {
            @Override
            public void onChanged(List<Weather24Hour.ForecastsBean> forecastsBeans) {
                Log.d("MyLog", "getWeather24HourLiveData onChanged:");
                try {
                    StringBuilder tem = new StringBuilder();
                    String cityName = SettingBusiness.getInstance().readSettingItem("CITY_NAME");
                    Date currentTime = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
                    SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM HH:mm");
                    final SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    // Current hour from 0 to 23 in the device's default time zone; entry times are
                    // parsed in the same zone because neither format sets one.
                    int current = Integer.parseInt(simpleDateFormat.format(currentTime));
                    // Only the hour of day is compared, not the date; the first entry in list
                    // order with a matching hour wins.
                    for (int i = 0; i < forecastsBeans.size(); i++) {
                        Weather24Hour.ForecastsBean forecastsBean = forecastsBeans.get(i);
                        // The timestamp is cut at its first run of slashes, and the left part is
                        // parsed as yyyy-MM-ddTHH:mm:ss; a left part ending in T14:00:00 gives
                        // hour 14, which matches when the current hour is 14.
                        Date date = d.parse(forecastsBean.getForecastTs().split("/+")[0]);
                        if (current == Integer.parseInt(simpleDateFormat.format(date))) {
                            // The temperature is rounded to the nearest whole degree, so 17.5
                            // becomes 18 and the line reads "name 18℃".
                            tem.append(cityName).append(" ").append(Math.round(forecastsBeans.get(i).getTemperature())).append("℃");
                            break;
                        }
                    }
                    // If no entry matched, tem is still empty and the city line is cleared to an
                    // empty string.
                    dataBinding.tvCityTemperature.setText(tem.toString());
                    dataBinding.tvSplit.setVisibility(View.VISIBLE);
                    dataBinding.tvUpdateTime.setText(getString(R.string.weather_update_time, simpleDate.format(currentTime)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Weather loading starts only after both observers are attached.
        AveWeatherBusiness.getInstance().initWeatherData();
    }

    /**
     * Fills up to four rows (today and the three following entries) from the start of the list,
     * returning as soon as the list runs out; any entries past the fourth are ignored. The first
     * row keeps its "today" label, while later rows show the entry's day and month as dd/MM, so
     * day 5, month 3 gives "05/03".
     */
    private void loadWeatherList(List<WeatherForecastBean.ForecastsBean> forecastList) {
        int size = 0;
        if (forecastList != null && !forecastList.isEmpty()) {
            size = forecastList.size();
        }

        if (size == 0) {
            return;
        }

        // Reused for each row's date text; setLength(0) clears it before each row is written.
        StringBuffer date = new StringBuffer();

        // Min and max are rounded before formatting, so 2.4 and 11.6 become "2" and "12".
        dataBinding.tvTemperatureToday.setText(getWeatherTemp(String.valueOf(Math.round(forecastList.get(0).getMinTemperature())), String.valueOf(Math.round(forecastList.get(0).getMaxTemperature()))));
        dataBinding.tvDesWeatherToday.setText(getMultilingualOutlookDescription(forecastList.get(0).getOutlookDescription()));

        // The icon resource id comes from getDrawable, where the entry's light time decides
        // between the day and night variant; Glide loads it into the row's image view.
        Glide.with(context).load(getDrawable(forecastList.get(0).getOutlook(), forecastList.get(0).getTimeDetails().getLightTime())).into(dataBinding.ivWeatherToday);

        if (size < 2) {
            return;
        }
        date.setLength(0);
        dataBinding.tvDateTomorrow.setText(date.append(String.format("%02d", forecastList.get(1).getTimeDetails().getDay())).append("/").append(String.format("%02d", forecastList.get(1).getTimeDetails().getMonth())));
        dataBinding.tvTemperatureTomorrow.setText(getWeatherTemp(String.valueOf(Math.round(forecastList.get(1).getMinTemperature())), String.valueOf(Math.round(forecastList.get(1).getMaxTemperature()))));
        dataBinding.tvDesWeatherTomorrow.setText(getMultilingualOutlookDescription(forecastList.get(1).getOutlookDescription()));
        Glide.with(context).load(getDrawable(forecastList.get(1).getOutlook(), forecastList.get(1).getTimeDetails().getLightTime())).into(dataBinding.ivWeatherTomorrow);

        if (size < 3) {
            return;
        }
        date.setLength(0);
        dataBinding.tvDateDayAfterTomorrow.setText(date.append(String.format("%02d", forecastList.get(2).getTimeDetails().getDay())).append("/").append(String.format("%02d", forecastList.get(2).getTimeDetails().getMonth())));
        dataBinding.tvTemperatureDayAfterTomorrow.setText(getWeatherTemp(String.valueOf(Math.round(forecastList.get(2).getMinTemperature())), String.valueOf(Math.round(forecastList.get(2).getMaxTemperature()))));
        dataBinding.tvDesWeatherDayAfterTomorrow.setText(getMultilingualOutlookDescription(forecastList.get(2).getOutlookDescription()));
        Glide.with(context).load(getDrawable(forecastList.get(2).getOutlook(), forecastList.get(2).getTimeDetails().getLightTime())).into(dataBinding.ivWeatherDayAfterTomorrow);

        if (size < 4) {
            return;
        }
        date.setLength(0);
        dataBinding.tvDateTheDayAfterTomorrow.setText(date.append(String.format("%02d", forecastList.get(3).getTimeDetails().getDay())).append("/").append(String.format("%02d", forecastList.get(3).getTimeDetails().getMonth())));
        dataBinding.tvTemperatureTheDayAfterTomorrow.setText(getWeatherTemp(String.valueOf(Math.round(forecastList.get(3).getMinTemperature())), String.valueOf(Math.round(forecastList.get(3).getMaxTemperature()))));
        dataBinding.tvDesWeatherTheDayAfterTomorrow.setText(getMultilingualOutlookDescription(forecastList.get(3).getOutlookDescription()));
        Glide.with(context).load(getDrawable(forecastList.get(3).getOutlook(), forecastList.get(3).getTimeDetails().getLightTime())).into(dataBinding.ivWeatherTheDayAfterTomorrow);
    }

    /**
     * Builds "min°   max°": the min part and its trailing spaces take the min colour, the max part
     * takes the max colour, and the whole string is bold. With min "3" and max "12" the result is
     * "3°   12°"; spanNext is 5, so indices 0–5 take the min colour and 5–8 the max colour.
     */
    public CharSequence getWeatherTemp(String min, String max) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(min).append("°   ");
        int spanNext = style.length();
        style.append(max).append("°");
        style.setSpan(new ForegroundColorSpan(SkinManager.get().getColor(context, R.color.ave_weather_temp_min_text_color)), 0, spanNext, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(SkinManager.get().getColor(context, R.color.ave_weather_temp_max_text_color)), spanNext, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Maps the provider's Italian outlook text to a localized string resource by exact,
     * case-sensitive match, and any text not listed yields an empty string. outlookDescription
     * must be non-null, because switching on a null string throws NullPointerException.
     */
    private String getMultilingualOutlookDescription(String outlookDescription) {
        String text = "";
        switch (outlookDescription) {
            case "temporale con grandine e schiarite":
                text = getString(R.string.temporale_con_grandine_e_schiarite);
                break;
            case "nebbia al mattino":
                text = getString(R.string.nebbia_al_mattino);
                break;
            case "nubi sparse e caldo":
                text = getString(R.string.nubi_sparse_e_caldo);
                break;
            case "coperto":
                text = getString(R.string.coperto);
                break;
            case "neve e schiarite":
                text = getString(R.string.neve_e_schiarite);
                break;
            case "pioggia":
                text = getString(R.string.pioggia);
                break;
            case "nebbia":
                text = getString(R.string.nebbia);
                break;
            case "poco nuvoloso e caldo":
                text = getString(R.string.poco_nuvoloso_e_caldo);
                break;
            case "pioggia mista a neve":
                text = getString(R.string.pioggia_mista_a_neve);
                break;
            case "temporale":
                text = getString(R.string.temporale);
                break;
            case "caldo estremo":
                text = getString(R.string.caldo_estremo);
                break;
            case "neve":
                text = getString(R.string.neve);
                break;
            case "pioggia e schiarite":
                text = getString(R.string.pioggia_e_schiarite);
                break;
            case "pioggia debole":
                text = getString(R.string.pioggia_debole);
                break;
            case "grandine":
                text = getString(R.string.grandine);
                break;
            case "nubi sparse":
                text = getString(R.string.nubi_sparse);
                break;
            case "pioggia mista a neve e schiarite":
                text = getString(R.string.pioggia_mista_a_neve_e_schiarite);
                break;
            case "temporale e schiarite":
                text = getString(R.string.temporale_e_schiarite);
                break;
            case "neve debole":
                text = getString(R.string.neve_debole);
                break;
            case "poco nuvoloso":
                text = getString(R.string.poco_nuvoloso);
                break;
            case "sereno":
                text = getString(R.string.sereno);
                break;
            case "temporale con grandine":
                text = getString(R.string.temporale_con_grandine);
                break;
            case "sole e caldo":
                text = getString(R.string.sole_e_caldo);
                break;
        }
        return text;
    }


    /**
     * Maps an outlook code from 1 to 24 to an icon resource, and any other code returns 0. For
     * codes with day and night artwork, a light time equal to NIGHT picks the night icon, while
     * DAY or any other value falls back to the day icon. Codes 2 and 22 share the same icons.
     * isDay must be non-null for the codes that compare it.
     */
    public static Integer getDrawable(int type, String isDay) {
        switch (type) {
            case 1:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_sereno1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_sereno2;
                }
                return R.drawable.icon_sereno1;
            case 2:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_sole_e_caldo1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_sole_e_caldo2;
                }
                return R.drawable.icon_sole_e_caldo1;
            case 3:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_poco_nuvoloso1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_poco_nuvoloso2;
                }
                return R.drawable.icon_poco_nuvoloso1;
            case 4:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_nubi_sparse1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_nubi_sparse2;
                }
                return R.drawable.icon_nubi_sparse1;
            case 5:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_pioggia_e_schiarite1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_pioggia_e_schiarite2;
                }
                return R.drawable.icon_pioggia_e_schiarite1;
            case 6:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_pioggia_mista_a_neve_e_schiarite1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_pioggia_mista_a_neve_e_schiarite2;
                }
                return R.drawable.icon_pioggia_mista_a_neve_e_schiarite1;
            case 7:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_neve_e_schiarite1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_neve_e_schiarite2;
                }
                return R.drawable.icon_neve_e_schiarite1;
            case 8:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_coperto1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_coperto2;
                }
                return R.drawable.icon_coperto1;
            // Codes 9 to 14, 17, 18 and 20 have a single icon and never read the light time.
            case 9:
                return R.drawable.icon_pioggia_debole;
            case 10:
                return R.drawable.icon_pioggia;
            case 11:
                return R.drawable.icon_neve;
            case 12:
                return R.drawable.icon_pioggia_mista_a_neve;
            case 13:
                return R.drawable.icon_temporale;
            case 14:
                return R.drawable.icon_nebbia;
            case 15:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_nebbia_al_mattino1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_nebbia_al_mattino2;
                }
                return R.drawable.icon_nebbia_al_mattino1;
            case 16:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_temporale_e_schiarite1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_temporale_e_schiarite2;
                }
                return R.drawable.icon_temporale_e_schiarite1;
            case 17:
                return R.drawable.icon_grandine;
            case 18:
                return R.drawable.icon_neve_debole;
            case 19:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_temporale_con_grandine_e_schiarite1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_temporale_con_grandine_e_schiarite2;
                }
                return R.drawable.icon_temporale_con_grandine_e_schiarite1;
            case 20:
                return R.drawable.icon_temporale_con_grandine;
            case 21:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_poco_nuvoloso_e_caldo1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_poco_nuvoloso_e_caldo2;
                }
                return R.drawable.icon_poco_nuvoloso_e_caldo1;
            case 22:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_sole_e_caldo1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_sole_e_caldo2;
                }
                return R.drawable.icon_sole_e_caldo1;
            case 23:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_nubi_sparse_e_caldo1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_nubi_sparse_e_caldo2;
                }
                return R.drawable.icon_nubi_sparse_e_caldo1;
            case 24:
                if (isDay.equals(DAY)) {
                    return R.drawable.icon_caldo_estremo1;
                } else if (isDay.equals(NIGHT)) {
                    return R.drawable.icon_caldo_estremo2;
                }
                return R.drawable.icon_caldo_estremo1;
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the value already held when the fragment resumes, so the forecast
        // reappears without waiting for a new update; nothing is drawn unless a non-empty forecast
        // list is held.
        MutableLiveData<WeatherForecastBean> weatherForecast = mWeatherViewModel.getWeatherForecast();
        WeatherForecastBean weatherData = weatherForecast.getValue();
        if (weatherForecast != null && weatherData != null && weatherData.getForecasts() != null && !weatherData.getForecasts().isEmpty()) {
            loadWeatherList(weatherData.getForecasts());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns true (still loading) when any of the three stored position settings is missing or
     * not an integer, when the given weather list is null or empty, or when the cached city list
     * is null or empty. It returns false only when all of these are present.
     */
    private static boolean isLoading(List<AveWeatherBean> aveWeatherBeans) {
        boolean isLoading = true;
        try {
            // Each setting must parse as an int; a failure on any one returns true straight away,
            // before either list is looked at.
            int continentsPos = Integer.parseInt(SettingBusiness.getInstance().readSettingItem("CONTINENTS_POS"));
            int countriesPos = Integer.parseInt(SettingBusiness.getInstance().readSettingItem("COUNTRIES_POS"));
            int placesPos = Integer.parseInt(SettingBusiness.getInstance().readSettingItem("PLACES_POS"));
        } catch (Exception e) {
            LogUtil.e(TAG, "aveWeatherBeans position is null ");
            return true;
        }


        if (aveWeatherBeans != null && !aveWeatherBeans.isEmpty()) {
            if (AveWeatherBusiness.getInstance().getCacheAveWeatherCityBeans() != null && !AveWeatherBusiness.getInstance().getCacheAveWeatherCityBeans().isEmpty()) {
                isLoading = false;
            }
        }
        return isLoading;
    }

}
