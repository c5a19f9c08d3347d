/*
 * View contract for the city list, keyed by HomeRequestType and paired with CityListPresent.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface CityListView extends IBZView<HomeRequestType, CityListPresent>{
    
}
