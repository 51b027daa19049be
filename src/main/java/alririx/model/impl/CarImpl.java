/*
 * Holds a Car's only state, the carId, which is at once its primary key, its sort key and all that
 * a clone copies. persist() finds the CarLocalService through SystemBundleUtil and saves this
 * object with updateCar, so it needs that service to be registered. Entity and finder caching are
 * both switched off for this model.
 */
package alririx.model.impl;

import com.liferay.portal.kernel.model.impl.BaseModelImpl;
import com.liferay.portal.kernel.module.util.SystemBundleUtil;

import java.io.Serializable;

import alririx.model.Car;
import alririx.service.CarLocalService;

public class CarImpl extends BaseModelImpl<Car> implements Car {

	@Override
	public Object clone() {
		// Only carId reaches the copy, so cloneWithOriginalValues below gives the same result as a
		// plain clone.
		Car car = new CarImpl();

		car.setCarId(_carId);

		return car;
	}

	@Override
	public Car cloneWithOriginalValues() {
		return (Car)clone();
	}

	@Override
	public int compareTo(Car car) {
		// Sorts ascending by key, for example 5 before 8; the car passed in must not be null.
		return Long.compare(_carId, car.getCarId());
	}

	@Override
	public long getCarId() {
		return _carId;
	}

	@Override
	public Class<?> getModelClass() {
		return Car.class;
	}

	@Override
	public String getModelClassName() {
		return Car.class.getName();
	}

	@Override
	public Serializable getPrimaryKeyObj() {
		return _carId;
	}

	@Override
	public boolean isEntityCacheEnabled() {
		return false;
	}

	@Override
	public boolean isFinderCacheEnabled() {
		return false;
	}

	@Override
	public void persist() {
		SystemBundleUtil.callService(
			CarLocalService.class,
			carLocalService -> carLocalService.updateCar(this));
	}

	@Override
	public void setCarId(long carId) {
		_carId = carId;
	}

	@Override
	public void setPrimaryKeyObj(Serializable primaryKeyObj) {
		// Casts the key to Long and unboxes it, so a key of another type throws ClassCastException
		// and a null key throws NullPointerException.
		_carId = (Long)primaryKeyObj;
	}

	private long _carId;

}
