/*
 * Both getDataBinder overloads return null and getLayoutId returns 0, so this mapper itself
 * resolves no view or tag. collectDependencies hands the runtime the base adapters mapper, and
 * convertBrIdToString answers from the InnerBrLookup table.
 */
package com.rensanex.h.bs_log_tracker;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The log-tracker module's mapper, as the binding generator writes it for a library module: the
 * module has no binding layouts, only its BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in the table gives null, since SparseArray.get returns null for absent
    // keys.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list is sized for its one entry, the base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 5 matches the five put calls below; the nested holder class fills the table
     * when sKeys is first used.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.bean, "bean");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.messageData, "messageData");
      sKeys.put(BR.model, "model");
    }
  }
}
