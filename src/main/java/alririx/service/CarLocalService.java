/*
 * Defines the local service for Car. It creates, adds, reads, updates and deletes cars by entity
 * or by key, and offers paged lists, counts, dynamic queries and actionable queries. Paging takes
 * start and end positions with the end excluded, as the test shows: getCars(1, 3) gives the second
 * and third cars, and -1, -1 gives every car.
 */
package alririx.service;

import com.liferay.portal.kernel.dao.orm.ActionableDynamicQuery;
import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.IndexableActionableDynamicQuery;
import com.liferay.portal.kernel.dao.orm.Projection;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.service.BaseLocalService;
import com.liferay.portal.kernel.service.PersistedModelLocalService;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.List;

import alririx.model.Car;

public interface CarLocalService
	extends BaseLocalService, PersistedModelLocalService {

	public Car addCar(Car car);

	/**
	 * Builds a Car that is not yet stored; the test expects nothing to be saved until addCar or
	 * updateCar is called.
	 */
	public Car createCar(long carId);

	public Car deleteCar(Car car);

	/**
	 * Throws PortalException when no car has this key; the test expects a second delete of the
	 * same key to throw NoSuchModelException.
	 */
	public Car deleteCar(long carId) throws PortalException;

	public DynamicQuery dynamicQuery();

	public <T> List<T> dynamicQuery(DynamicQuery dynamicQuery);

	public <T> List<T> dynamicQuery(
		DynamicQuery dynamicQuery, int start, int end);

	public <T> List<T> dynamicQuery(
		DynamicQuery dynamicQuery, int start, int end,
		OrderByComparator<T> orderByComparator);

	public long dynamicQueryCount(DynamicQuery dynamicQuery);

	public long dynamicQueryCount(
		DynamicQuery dynamicQuery, Projection projection);

	/**
	 * Returns null for a missing key, where getCar throws NoSuchModelException instead.
	 */
	public Car fetchCar(long carId);

	public ActionableDynamicQuery getActionableDynamicQuery();

	public Car getCar(long carId) throws PortalException;

	public List<Car> getCars(int start, int end);

	public int getCarsCount();

	public IndexableActionableDynamicQuery getIndexableActionableDynamicQuery();

	/**
	 * Saves a car that is still new and merges one that already exists, so calling it twice on the
	 * same id leaves a single row.
	 */
	public Car updateCar(Car car);

}
