/*
 * Contract for a source of home page data that reports to a listener.
 */
package com.dallevex.niko.homepage.data;

import com.dallevex.niko.homepage.data.listener.HomeDataLoadListener;

public interface HomeData {

    void loadHomeData(HomeDataLoadListener listener);

}
