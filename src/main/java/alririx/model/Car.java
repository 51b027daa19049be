/*
 * Declares the Car model, a persisted entity whose only field is its long carId key.
 */
package alririx.model;

import com.liferay.portal.kernel.model.BaseModel;
import com.liferay.portal.kernel.model.PersistedModel;

public interface Car extends BaseModel<Car>, PersistedModel {

	public long getCarId();

	public void setCarId(long carId);

}
