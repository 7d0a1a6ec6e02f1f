/*
 * A dialog with three linked wheels (continent, country, place) for choosing a weather city from
 * cached data, plus a search box that narrows the place wheel. onCreateView restores the saved
 * wheel positions from SettingBusiness and fills the continent and country wheels from
 * AveWeatherBusiness cache beans. It fills the place wheel from the cached city list, or else
 * requests one through CityViewModel. Two LiveData observers refill the place wheel with a window
 * built by filterData, and reaching either end of that window re-centres it on the chosen city.
 * Confirm writes the choice to settings, caches the full place list, requests today's forecasts
 * and sets isSaved so later callbacks stop changing the wheels.
 */
package com.rensanex.t.is10.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.iot.AveWeatherBusiness;
import com.rensanex.t.is10.business.iot.bean.AveWeatherBean;
import com.rensanex.t.is10.databinding.DialogCitySelectBinding;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.weather.Continents;
import com.rensanex.t.is10.util.weather.Countries;
import com.rensanex.t.is10.util.weather.Places;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;
import com.rensanex.t.is10.view.ShowDialogFragment;
import com.rensanex.t.is10.viewmodel.CityViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *			根据国家、地点选择缓存城市
 **/
public class CityCacheSelectFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "CitySelectFragment";
    DialogCitySelectBinding mBinding;
    /**
     * Names shown on the place wheel, in wheel order, so placesPos is both the wheel position and
     * the index read on confirm.
     */
    List<Places> placesList;
    List<Countries> countriesList;
    List<Continents> continentsList;
    /**
     * Cached continent entries, each with its countries; continentsPos indexes this list and
     * countriesPos indexes the chosen entry's countries.
     */
    List<AveWeatherBean> aveWeatherBeans;
    int continentsPos=0;
    int countriesPos=0;
    int placesPos=0;
    /**
     * Scratch list of names, rebuilt before each wheel's setData.
     */
    List<String> list;

    private ShowDialogFragment showDialogFragment;
    private String currentCityName;
    /**
     * Set on confirm; observers and wheel callbacks return early once it is true, so the closing
     * dialog's wheels are left as saved.
     */
    private boolean isSaved=false;
    /**
     * The skip is unconditional, so whichever placesList value reaches this observer first is
     * dropped, including a value LiveData holds when observation starts.
     */
    private boolean isFirst=true;//防止第一监听到 placesList数据返回
    private boolean isSearchFirst=true;//防止第一监听到 placesList数据返回

    private CityViewModel mCityViewModel;

    /**
     * Arguments are an empty bundle; all state comes from settings and the shared view model.
     */
    public static CityCacheSelectFragment newInstance() {
        CityCacheSelectFragment fragment = new CityCacheSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_city_select;

        // Scoped to the activity, so this fragment shares one CityViewModel instance, and its
        // place lists, with anything else in the same activity that asks for it.
        mCityViewModel = ViewModelProviders.of(this.getActivity()).get(CityViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resizes the dialog window from dimension resources each time the fragment resumes.
        Window win=getDialog().getWindow();
        int width=(int)getResources().getDimension(R.dimen.x860);
        int height=(int)getResources().getDimension(R.dimen.y480);
        win.setLayout(width,height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding= DialogCitySelectBinding.inflate(inflater);
        // Saved positions must be integer strings; Integer.parseInt throws NumberFormatException
        // otherwise, including on null.
        continentsPos= Integer.parseInt(SettingBusiness.getInstance().readSettingItem("CONTINENTS_POS"));
        countriesPos= Integer.parseInt(SettingBusiness.getInstance().readSettingItem("COUNTRIES_POS"));
        placesPos= Integer.parseInt(SettingBusiness.getInstance().readSettingItem("PLACES_POS"));
        mBinding.wvContinents.setTextAlign(1);
        mBinding.wvCountries.setTextAlign(1);
        mBinding.wvPlaces.setTextAlign(1);

        aveWeatherBeans= AveWeatherBusiness.getInstance().getCacheAveWeatherBeans();
        list=new ArrayList<>();
        // Continent names follow cache order, so a wheel position equals an index into
        // aveWeatherBeans.
        for(int i=0;i<aveWeatherBeans.size();i++){
            list.add(aveWeatherBeans.get(i).getContinents().getName());
        }
        mBinding.wvContinents.setData(list);
        if(continentsPos!=0){
            mBinding.wvContinents.setDefaultPosition(continentsPos);
        }



        list=new ArrayList<>();
        // Requires aveWeatherBeans to hold an entry at the restored continentsPos.
        List<Countries> countries = aveWeatherBeans.get(continentsPos).getCountriesList();
        for(int i=0;i<countries.size();i++){
            list.add(countries.get(i).getName());
        }

        mBinding.wvCountries.setData(list);
        if(countriesPos!=0){
            mBinding.wvCountries.setDefaultPosition(countriesPos);
        }

        list=new ArrayList<>();
        // Rules for filling the place wheel when the dialog opens.
        List<Places> cacheAveWeatherCityBeans = AveWeatherBusiness.getInstance().getCacheAveWeatherCityBeans();//获取缓存的城市列表
        if(cacheAveWeatherCityBeans==null){//没有缓存时请求地点列表
            getPlacesOrder();
        }else {
            // PLACES_POS holds the city's index in the full list, so the window is centred on it.
            // For example, with 1000 places and placesPos 450 the window covers 350..550, which is
            // 201 entries.
            placesList = filterData(cacheAveWeatherCityBeans, placesPos);//专门保持与滚轮相同的数据
            for (Places city : placesList) {
                list.add(city.getName());
            }
            mBinding.wvPlaces.setData(list);
            currentCityName = SettingBusiness.getInstance().readSettingItem("CITY_NAME");
            // After windowing, the saved city's wheel position is found by name; a name not in the
            // window gives 0.
            placesPos = getRealPos(placesList, currentCityName);
            if (placesPos != 0) {
                mBinding.wvPlaces.setDefaultPosition(placesPos);
            }
        }

        mCityViewModel.getPlacesList().observe(this, new Observer<List<Places>>() {
            @Override
            public void onChanged(List<Places> placesList) {
                if(isSaved)return;
                //防止第一监听到 placesList数据返回
                if(isFirst==true){
                    isFirst=false;
                    return;
                }

                // Windows around index 0, so a list of 1000 places shows only entries 0..100 until
                // the user scrolls to the end.
                CityCacheSelectFragment.this.placesList = filterData(placesList,0);

                List<String> placeNames = new ArrayList<>();
                for (Places city : CityCacheSelectFragment.this.placesList) {
                    placeNames.add(city.getName());
                }
                mBinding.wvPlaces.setData(placeNames);
                placesPos=0;
                mBinding.wvPlaces.setDefaultPosition(placesPos);

            }
        });

        mCityViewModel.getSearchPlacesList().observe(this, new Observer<List<Places>>() {
            @Override
            public void onChanged(List<Places> placesList) {
                //防止第一监听到 placesList数据返回
                if(isSearchFirst==true){
                    isSearchFirst=false;
                    return;
                }

                // Search results are windowed from 0 the same way. Unlike the place observer, this
                // one keeps running after isSaved is set.
                CityCacheSelectFragment.this.placesList = filterData(placesList,0);

                List<String> placeNames = new ArrayList<>();
                for (Places city : CityCacheSelectFragment.this.placesList) {
                    placeNames.add(city.getName());
                }

                placesPos=0;
                mBinding.wvPlaces.setData(placeNames);


            }
        });


        mBinding.wvContinents.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int position) {
            }

            //回调选中结果，并清空地点搜索
            @Override
            public void onWheelSelected(WheelView view, int position) {
                // The watcher is detached while the box is cleared so setText("") does not send an
                // empty search, then reattached. This runs before the isSaved check, so the box is
                // cleared even after confirm.
                mBinding.etSearchCity.removeTextChangedListener(textWatcher);
                mBinding.etSearchCity.setText("");
                mBinding.etSearchCity.addTextChangedListener(textWatcher);
                if(isSaved)return;

                continentsPos=position;
                Log.d(TAG, "onWheelSelected: continentsPos "+continentsPos);
                if(aveWeatherBeans.size()>0) {
                    list = new ArrayList<>();
                    List<Countries> countries = aveWeatherBeans.get(continentsPos).getCountriesList();
                    for (int i = 0; i < countries.size(); i++) {
                        list.add(countries.get(i).getName());
                    }

                    mBinding.wvCountries.setData(list);
                    countriesPos = 0;
                    placesPos = 0;
                    // Requests places for the first country of the new continent; the placesList
                    // observer refills the place wheel when they arrive.
                    getPlacesOrder();
                }
            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {
                Log.d(TAG, "onWheelScrollStateChanged:state  "+state);
                // Any non-zero state counts as moving. While this wheel moves, the other two are
                // disabled, and all three are enabled again at state 0. The country and place
                // wheels follow the same pattern.
                if(state!=0){
                    mBinding.wvContinents.setEnabled(true);
                    mBinding.wvCountries.setEnabled(false);
                    mBinding.wvPlaces.setEnabled(false);
                }else {
                    mBinding.wvContinents.setEnabled(true);
                    mBinding.wvCountries.setEnabled(true);
                    mBinding.wvPlaces.setEnabled(true);
                }
            }

            @Override
            public void onWheelLoopFinished(WheelView view) {
            }

        });

        //国家、地点列在滚动状态时禁用点击上一级菜单功能
        mBinding.wvCountries.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int position) {
            }

            //回调选中结果，并清空地点搜索
            @Override
            public void onWheelSelected(WheelView view, int position) {
                mBinding.etSearchCity.removeTextChangedListener(textWatcher);
                mBinding.etSearchCity.setText("");
                mBinding.etSearchCity.addTextChangedListener(textWatcher);

                if(isSaved)return;
                Log.d(TAG, "onWheelSelected: countriesPos "+position);
                countriesPos=position;
                placesPos=0;

                // Country id is passed to the view model before any place data is reused or
                // requested.
                mCityViewModel.setSelectedCountry(aveWeatherBeans.get(continentsPos).getCountriesList().get(countriesPos).getId());
                // Cache counts as usable only when the selected country's name equals the saved
                // COUNTRY_NAME.
                if(hasCityCache()){//有缓存
                    Log.d(TAG, "have cache:reuse");
                    AveWeatherBusiness.getInstance().reuseCacheCityData();
                }else {
                    Log.d(TAG, "no city cache:reload");
                    getPlacesOrder();
                }
            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {
                Log.d(TAG, "onWheelScrollStateChanged:state  "+state);
                if(state!=0){
                    mBinding.wvContinents.setEnabled(false);
                    mBinding.wvCountries.setEnabled(true);
                    mBinding.wvPlaces.setEnabled(false);
                }else {
                    mBinding.wvContinents.setEnabled(true);
                    mBinding.wvCountries.setEnabled(true);
                    mBinding.wvPlaces.setEnabled(true);
                }
            }

            @Override
            public void onWheelLoopFinished(WheelView view) {
            }

        });

        //滚动到边界处加载下一个地点缓存
        mBinding.wvPlaces.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int position) {
            }

            @Override
            public void onWheelSelected(WheelView view, int position) {
                if(isSaved)return;
                Log.d(TAG, "onWheelSelected: placesPos "+position);
                placesPos=position;
                // Nothing to do without a place list; a selection past the list keeps the previous
                // currentCityName.
                if (placesList == null ||placesList.size() == 0) return;

                if(placesPos<placesList.size()){
                    currentCityName=placesList.get(placesPos).getName();
                }
                // An edge of the window loads the neighbouring part of the full list. For example,
                // with window 350..550 of 1000, selecting the last item (full index 550) rebuilds
                // the window as 450..650 and moves the wheel to 100.
                if(position==0 || position==placesList.size()-1) {

                    // An empty search box means the window comes from the full place list;
                    // otherwise it comes from the search totals.
                    if (mBinding.etSearchCity.getText().length() == 0) {

                        int realPlacePos = mCityViewModel.getRealPlacePos(currentCityName);
                        List<Places> total = mCityViewModel.getPlacesList().getValue();
                        if(total!=null&&total.size()>0) {
                            // The city is at an end of the full list, so there is nothing further
                            // to load.
                            if (realPlacePos == 0 || realPlacePos == total.size() - 1) {
                                return;
                            }
                            placesList = filterData(total,realPlacePos);
                        }

                    }else {
                        int realPlacePos=mCityViewModel.getSearchRealPlacePos(currentCityName);
                        placesList = filterData(mCityViewModel.getSearchTotalList(),realPlacePos);//专门保持与滚轮相同的数据

                    }

                    list = new ArrayList<>();
                    for (Places city : placesList) {
                        list.add(city.getName());
                    }
                    mBinding.wvPlaces.setData(list);
                    // The city is found again by name, since its wheel index changed with the new
                    // window.
                    placesPos = getRealPos(placesList, currentCityName);
                    if(placesPos!=0){
                        mBinding.wvPlaces.setDefaultPosition(placesPos);
                    }
                }



            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {
                if(state!=0){
                    mBinding.wvContinents.setEnabled(false);
                    mBinding.wvCountries.setEnabled(false);
                    mBinding.wvPlaces.setEnabled(true);
                }else {
                    mBinding.wvContinents.setEnabled(true);
                    mBinding.wvCountries.setEnabled(true);
                    mBinding.wvPlaces.setEnabled(true);
                }
            }

            @Override
            public void onWheelLoopFinished(WheelView view) {
            }

        });



        mBinding.etSearchCity.addTextChangedListener(textWatcher);
        mBinding.tvPickerAddressConfirm.setOnClickListener(this);
        mBinding.etSearchCity.setOnClickListener(this);

        return mBinding.getRoot();
    }

    //获取城市排序
    private void getPlacesOrder(){
        // Sends the continent id and country id of the current positions; no request is made when
        // countriesPos is past the country list.
        Continents continents = aveWeatherBeans.get(continentsPos).getContinents();
        List<Countries> countriesList = aveWeatherBeans.get(continentsPos).getCountriesList();
        if(countriesPos<countriesList.size()){
            String continentId = continents.getId();
            String countryId = countriesList.get(countriesPos).getId();
            mCityViewModel.getPlacesOrder(continentId, countryId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_picker_address_confirm:
                // A null list returns without dismissing; an empty list dismisses without saving
                // anything.
                if(placesList==null) return;
                if(placesList.size()>0) {
                    // Set before the settings are written, so wheel and placesList callbacks fired
                    // while the dialog closes return early.
                    isSaved=true;

                    // placesPos is a window index; below, PLACES_POS is stored as the full-list
                    // index from getRealPlacePos, which onCreateView later passes to filterData.
                    String cityId = placesList.get(placesPos).getId();
                    String cityName = placesList.get(placesPos).getName();

                    SettingBusiness.getInstance().setSettingItem("CITY_CODE",cityId);
                    SettingBusiness.getInstance().setSettingItem("CITY_NAME",cityName);
                    SettingBusiness.getInstance().setSettingItem("COUNTRY_NAME",aveWeatherBeans.get(continentsPos).getCountriesList().get(countriesPos).getName());
                    SettingBusiness.getInstance().setSettingItem("CONTINENTS_POS",continentsPos+"");
                    SettingBusiness.getInstance().setSettingItem("COUNTRIES_POS",countriesPos+"");
                    int realPlacePos = mCityViewModel.getRealPlacePos(cityName);

                    Log.d(TAG, "onCreateView: save countriesPos "+countriesPos+" countriesPos "+countriesPos+" placesPos "+realPlacePos);
                    SettingBusiness.getInstance().setSettingItem("PLACES_POS",""+realPlacePos);

                    // Saves the view model's full place list, not the window.
                    AveWeatherBusiness.getInstance().saveWeatherCityCacheData(mCityViewModel.getPlacesList().getValue());


                    //更新天气数据
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    long currentTimeMillis = System.currentTimeMillis();
                    Date date = new Date(currentTimeMillis);
                    String s = simpleDateFormat.format(date);
                    mCityViewModel.getWeatherForecastOrder(s,cityId );
                    mCityViewModel.getWeatherForecastOrder24Hour(s,cityId );
                }

                dismiss();
                break;
        }
    }

    /**
     * Returns the list unchanged when it is null, when pos is greater than its size, or when it
     * has fewer than 200 entries. Otherwise it copies indices max(0, pos-100) to min(size-1,
     * pos+100) and also stores the copy in this.placesList. For example, size 500 with pos 30
     * gives entries 0..130, 131 in all.
     */
    public List<Places> filterData(List<Places> placesList,int pos){
        if (placesList != null && placesList.size()>=pos) {
            if(placesList.size()<200) return placesList;

            List<Places> filterlist = new ArrayList<>();
            int start=Math.max(0,pos-100);
            int end=Math.min(placesList.size()-1,pos+100);
            for (int i=start;i<=end;i++) {
                filterlist.add(placesList.get(i));
            }
            this.placesList=filterlist;
            return filterlist;
        }
        return placesList;
    }

    /**
     * Returns the first index whose name matches; it returns 0 when none does, so a missing city
     * reads the same as one at index 0.
     */
    public int getRealPos(List<Places> placesList,String currentCityName){
        for(int i=0;i<placesList.size();i++){
            if(placesList.get(i).getName().equals(currentCityName)){
                return i;
            }
        }
        return 0;
    }

    /**
     * The check compares names, not ids, against the saved COUNTRY_NAME, and it is false when the
     * continent has no countries.
     */
    private boolean hasCityCache(){
        String country = SettingBusiness.getInstance().readSettingItem("COUNTRY_NAME");

        List<Countries> countriesList = aveWeatherBeans.get(continentsPos).getCountriesList();
        if(countriesList==null||countriesList.size()==0){
            return false;
        }
        if(countriesPos<countriesList.size() && countriesList.get(countriesPos).getName().equals(country))
        return true;


        return false;
    }
    /**
     * Every text change sends the whole text to searchCity; results come back through the
     * searchPlacesList observer.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mCityViewModel.searchCity(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            MyActivityManager.restoreNoTounchTime();
        }
    };

    @Override
    protected BaseDialog setDialog(View view) {
        // Uses DialogWithKeyboard, so a touch outside the search box hides the soft keyboard. The
        // layout params are read and written back unchanged.
        DialogWithKeyboard dialog=new DialogWithKeyboard(getActivity(), R.style.DialogStyle);
        dialog.setContentView(view);
        //设置属性
        Window window=dialog.getWindow();
        WindowManager.LayoutParams params=window.getAttributes();//获取WindowManager.LayoutParams属性
        window.setAttributes(params);//设置生效
        dialog.setCanceledOnTouchOutside(true);	// 点击外部Dialog消失
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
