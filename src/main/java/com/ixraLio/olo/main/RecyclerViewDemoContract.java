/*
 * Declares view, presenter and model interfaces for a demo in which a list of strings is
 * requested, supplied and then shown.
 */
package com.ixraLio.olo.main;

import java.util.List;

public interface RecyclerViewDemoContract {


    interface View{

        void showTestData(List<String> data);

    }

    interface Presenter{

        void getTestData();

    }

    interface Model{

        List<String> testData();

    }


}
