/*
 * Collects the activity's current car-filter choices into a property set and reports them as one
 * custom analytics event through DLBoss. Being a Runnable, it reads the activity's price,
 * conditions map and configBuilder when run is called, not when it is constructed.
 */
package com.tencent.news.car.ui;

import com.tencent.news.car.api.CarApiLogger;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.dynamicload.bridge.DLBoss;

import java.util.Properties;

class FindCarActivity$2
  implements Runnable
{
  /**
   * The owning activity. Its fields are read only inside run, so any changes made before the
   * runnable executes show up in the event.
   */
  final FindCarActivity activity;

  FindCarActivity$2(FindCarActivity paramFindCarActivity)
  {
    this.activity = paramFindCarActivity;
  }

  @Override
  public void run()
  {
    try
    {
      Properties localPropertiesSafeWrapper = new PropertiesSafeWrapper();
      // Price is always added, unlike the condition keys below, which are added only when
      // selected.
      localPropertiesSafeWrapper.put("price", this.activity.price);
      // Each condition is sent by its ConditionItem name. The containsKey and null checks together
      // skip both absent keys and keys mapped to null, so unselected conditions are left out of
      // the event rather than sent empty.
      if ((this.activity.conditions.containsKey("level")) && (this.activity.conditions.get("level") != null))
        localPropertiesSafeWrapper.put("level", ((ConditionItem)this.activity.conditions.get("level")).getName());
      if ((this.activity.conditions.containsKey("country")) && (this.activity.conditions.get("country") != null))
        localPropertiesSafeWrapper.put("country", ((ConditionItem)this.activity.conditions.get("country")).getName());
      if ((this.activity.conditions.containsKey("fuel")) && (this.activity.conditions.get("fuel") != null))
        localPropertiesSafeWrapper.put("fuel", ((ConditionItem)this.activity.conditions.get("fuel")).getName());
      if ((this.activity.conditions.containsKey("driver")) && (this.activity.conditions.get("driver") != null))
        localPropertiesSafeWrapper.put("driver", ((ConditionItem)this.activity.conditions.get("driver")).getName());
      // Strip the leading and trailing separator from the collected config string
      if (this.activity.configBuilder.length() > 1)
        localPropertiesSafeWrapper.put("config", this.activity.configBuilder.toString().substring(1, -1 + this.activity.configBuilder.length()));
      if ((this.activity.conditions.containsKey("transmission")) && (this.activity.conditions.get("transmission") != null))
        localPropertiesSafeWrapper.put("transmission", ((ConditionItem)this.activity.conditions.get("transmission")).getName());
      if ((this.activity.conditions.containsKey("seatnum")) && (this.activity.conditions.get("seatnum") != null))
        localPropertiesSafeWrapper.put("seatnum", ((ConditionItem)this.activity.conditions.get("seatnum")).getName());
      if ((this.activity.conditions.containsKey("displace")) && (this.activity.conditions.get("displace") != null))
        localPropertiesSafeWrapper.put("displace", ((ConditionItem)this.activity.conditions.get("displace")).getName());
      if ((this.activity.conditions.containsKey("inletway")) && (this.activity.conditions.get("inletway") != null))
        localPropertiesSafeWrapper.put("inletway", ((ConditionItem)this.activity.conditions.get("inletway")).getName());
      // The event name is fixed, and the properties gathered above form its whole payload.
      DLBoss.trackCustomEvent(Application.getContext(), "QQCAR_CONDITION_SELECT_OPTION_PARAM", localPropertiesSafeWrapper);
      return;
    }
    catch (Exception localException)
    {
      // Any exception, such as a failed ConditionItem cast, is logged and swallowed. In that case
      // no event is sent and run returns normally.
      CarApiLogger.log(localException);
    }
  }
}
