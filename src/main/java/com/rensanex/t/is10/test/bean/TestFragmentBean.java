package com.rensanex.t.is10.test.bean;

import androidx.fragment.app.Fragment;

/**
 * One page of the factory test: its fragment class and its title.
 */
public class TestFragmentBean {

    private final Class<? extends Fragment> fragmentClass;
    private final String name;

    public TestFragmentBean(Class<? extends Fragment> fragmentClass, String name) {
        this.fragmentClass = fragmentClass;
        this.name = name;
    }

    /** A new instance of the page's fragment. */
    public Fragment createFragment() {
        try {
            return fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
    }

    public String getName() {
        return name;
    }
}
