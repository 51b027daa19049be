/*
 * Declares the Car persistence operations beyond BasePersistence: counting all rows, making an
 * unsaved Car from a key, and paged listing.
 */
package alririx.service.persistence;

import com.liferay.portal.kernel.service.persistence.BasePersistence;

import java.util.List;

import alririx.model.Car;

public interface CarPersistence extends BasePersistence<Car> {

	public int countAll();

	public Car create(long carId);

	public List<Car> findAll(int start, int end);

}
