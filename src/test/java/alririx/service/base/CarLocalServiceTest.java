/*
 * Tests the Car local service end to end, getting the service from PortalStandIn.start() on a
 * fresh store for each test. setUp adds cars 5 to 8, so every test starts with exactly those four
 * ids. Most checks read the ids back in ascending order through getCars(-1, -1), so expected id
 * lists must be written sorted.
 */
package alririx.service.base;

import com.liferay.petra.sql.dsl.DSLQueryFactoryUtil;
import com.liferay.portal.kernel.dao.orm.ActionableDynamicQuery;
import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.PropertyFactoryUtil;
import com.liferay.portal.kernel.exception.NoSuchModelException;
import com.liferay.portal.kernel.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import alririx.host.PortalStandIn;
import alririx.model.Car;
import alririx.model.CarTable;

public class CarLocalServiceTest {

	@Before
	public void setUp() throws Exception {
		_service = (CarLocalServiceBaseImpl)PortalStandIn.start();

		// Adds ids 5, 6, 7 and 8; the bound 9 is excluded.
		for (long carId = 5; carId < 9; carId++) {
			_service.addCar(_service.createCar(carId));
		}
	}

	@Test
	public void testActionableDynamicQueries() throws Exception {
		List<Car> cars = new ArrayList<>();

		for (ActionableDynamicQuery actionableDynamicQuery :
				List.of(
					_service.getActionableDynamicQuery(),
					_service.getIndexableActionableDynamicQuery())) {

			// Both queries add to the same list, so the four cars are collected twice, once for
			// each query, in key order.
			actionableDynamicQuery.setPerformActionMethod(
				(Car car) -> cars.add(car));
			actionableDynamicQuery.performActions();

			Assert.assertEquals(4, actionableDynamicQuery.performCount());
		}

		_assertCarIds(cars, 5, 6, 7, 8, 5, 6, 7, 8);
	}

	@Test
	public void testAddCar() {
		// createCar alone stores nothing: id 2 never shows up, and only 3, passed to addCar, is
		// added.
		_service.createCar(2);
		_service.addCar(_service.createCar(3));

		_assertCarIds(3, 5, 6, 7, 8);
	}

	@Test
	public void testDeleteCar() throws Exception {
		// Deletes one car by key and one by entity; deleting key 5 again must throw, because that
		// row is already gone.
		_service.deleteCar(5);
		_service.deleteCar(_service.getCar(6));

		_assertCarIds(7, 8);
		Assert.assertThrows(
			NoSuchModelException.class, () -> _service.deleteCar(5));
	}

	@Test
	public void testDSLQuery() {
		CarTable carTable = CarTable.INSTANCE;

		// The filter carId > 6 keeps 7 and 8, while the count has no filter and sees all four
		// cars.
		_assertCarIds(
			_service.<List<Car>>dslQuery(
				DSLQueryFactoryUtil.select(carTable).from(carTable).where(
					carTable.carId.gt(6L))),
			7, 8);
		Assert.assertEquals(
			4,
			_service.dslQueryCount(
				DSLQueryFactoryUtil.count().from(carTable)));
	}

	@Test
	public void testDynamicQuery() {
		_assertCarIds(_service.dynamicQuery(_dynamicQuery()), 7, 8);
		// Range 1 to 2 over the filtered list [7, 8] keeps only the second entry, 8.
		_assertCarIds(_service.dynamicQuery(_dynamicQuery(), 1, 2), 8);
		Assert.assertEquals(2, _service.dynamicQueryCount(_dynamicQuery()));
	}

	@Test
	public void testGetCar() throws Exception {
		Assert.assertEquals(6, _service.getCar(6).getCarId());
		// Id 9 is never added, so fetchCar returns null where getCar throws.
		Assert.assertNull(_service.fetchCar(9));
		Assert.assertThrows(
			NoSuchModelException.class, () -> _service.getCar(9));
	}

	@Test
	public void testGetCars() {
		// With the end excluded, positions 1 and 2 of the ids 5 to 8 are 6 and 7.
		_assertCarIds(_service.getCars(1, 3), 6, 7);
		Assert.assertEquals(4, _service.getCarsCount());
	}

	@Test
	public void testPersistedModel() throws Exception {
		// The created model is not stored: the list stays 5 to 8 until persist() saves it through
		// the registered service.
		Car car = (Car)_service.createPersistedModel(9L);

		_assertCarIds(5, 6, 7, 8);

		car.persist();

		_service.deletePersistedModel(_service.getPersistedModel(5L));

		_assertCarIds(6, 7, 8, 9);
	}

	@Test
	public void testRunSQL() {
		// Raw SQL must use the real table name CAR_Car; the second statement names a table that
		// does not exist, and the test expects SystemException.
		_service.runSQL("delete from CAR_Car where carId < 7");

		_assertCarIds(7, 8);
		Assert.assertThrows(
			SystemException.class, () -> _service.runSQL("delete from Car"));
	}

	@Test
	public void testUpdateCar() throws Exception {
		// The first call inserts the new car 9; the second merges the fetched copy, so 9 still
		// appears only once.
		_service.updateCar(_service.createCar(9));
		_service.updateCar(_service.getCar(9));

		_assertCarIds(5, 6, 7, 8, 9);
	}

	private void _assertCarIds(List<Car> cars, long... carIds) {
		Assert.assertArrayEquals(
			carIds, cars.stream().mapToLong(Car::getCarId).toArray());
	}

	private void _assertCarIds(long... carIds) {
		// -1, -1 asks for every row, in key order.
		_assertCarIds(_service.getCars(-1, -1), carIds);
	}

	private DynamicQuery _dynamicQuery() {
		DynamicQuery dynamicQuery = _service.dynamicQuery();

		// The filter that testDynamicQuery shares across its calls: carId greater than 6.
		return dynamicQuery.add(PropertyFactoryUtil.forName("carId").gt(6L));
	}

	private CarLocalServiceBaseImpl _service;

}
