package alririx.service.base;

import com.liferay.counter.kernel.service.CounterLocalService;
import com.liferay.petra.sql.dsl.query.DSLQuery;
import com.liferay.portal.aop.AopService;
import com.liferay.portal.kernel.dao.db.DB;
import com.liferay.portal.kernel.dao.db.DBManagerUtil;
import com.liferay.portal.kernel.dao.jdbc.ParamSetter;
import com.liferay.portal.kernel.dao.jdbc.SqlUpdate;
import com.liferay.portal.kernel.dao.jdbc.SqlUpdateFactoryUtil;
import com.liferay.portal.kernel.dao.orm.ActionableDynamicQuery;
import com.liferay.portal.kernel.dao.orm.DefaultActionableDynamicQuery;
import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.DynamicQueryFactoryUtil;
import com.liferay.portal.kernel.dao.orm.IndexableActionableDynamicQuery;
import com.liferay.portal.kernel.dao.orm.Projection;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.PersistedModel;
import com.liferay.portal.kernel.module.framework.service.IdentifiableOSGiService;
import com.liferay.portal.kernel.search.Indexable;
import com.liferay.portal.kernel.search.IndexableType;
import com.liferay.portal.kernel.service.BaseLocalServiceImpl;
import com.liferay.portal.kernel.service.ClassNameLocalService;
import com.liferay.portal.kernel.service.PersistedModelLocalService;
import com.liferay.portal.kernel.service.ResourceLocalService;
import com.liferay.portal.kernel.service.UserLocalService;
import com.liferay.portal.kernel.service.persistence.BasePersistence;
import com.liferay.portal.kernel.transaction.Transactional;
import com.liferay.portal.kernel.util.OrderByComparator;
import com.liferay.portal.kernel.util.PortalUtil;

import java.io.Serializable;
import java.util.List;

import javax.sql.DataSource;

import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;

import alririx.model.Car;
import alririx.service.CarLocalService;
import alririx.service.persistence.CarPersistence;

/**
 * Provides the base implementation for the car local service.
 *
 * @see alririx.service.impl.CarLocalServiceImpl
 */
public abstract class CarLocalServiceBaseImpl extends BaseLocalServiceImpl
	implements AopService, CarLocalService, IdentifiableOSGiService {

	/**
	 * Adds the car to the database. Also notifies the appropriate model listeners.
	 *
	 * @param car the car
	 * @return the car that was added
	 */
	@Indexable(type = IndexableType.REINDEX)
	@Override
	public Car addCar(Car car) {
		// Marking the car new makes the persistence update insert a row rather than merge into an
		// existing one; without it an unsaved car would be treated as already stored.
		car.setNew(true);

		return carPersistence.update(car);
	}

	@Override
	@Transactional(enabled = false)
	public Car createCar(long carId) {
		// Transactions are disabled because this only builds an unsaved car and touches no
		// database.
		return carPersistence.create(carId);
	}

	/**
	 * Deletes the car with the primary key from the database. Also notifies the appropriate model listeners.
	 *
	 * @param carId the primary key of the car
	 * @return the car that was removed
	 * @throws PortalException if a car with the primary key could not be found
	 */
	@Indexable(type = IndexableType.DELETE)
	@Override
	public Car deleteCar(long carId) throws PortalException {
		return carPersistence.remove(carId);
	}

	/**
	 * Deletes the car from the database. Also notifies the appropriate model listeners.
	 *
	 * @param car the car
	 * @return the car that was removed
	 */
	@Indexable(type = IndexableType.DELETE)
	@Override
	public Car deleteCar(Car car) {
		return carPersistence.remove(car);
	}

	@Override
	public <T> T dslQuery(DSLQuery dslQuery) {
		return carPersistence.dslQuery(dslQuery);
	}

	@Override
	public int dslQueryCount(DSLQuery dslQuery) {
		// The query must select a single count, since the result is cast to Long; any other
		// projection fails with a ClassCastException, and the count is truncated to int.
		Long count = dslQuery(dslQuery);

		return count.intValue();
	}

	@Override
	public DynamicQuery dynamicQuery() {
		Class<?> clazz = getClass();

		// Builds the query with this class's class loader so the Car model resolves from this
		// bundle.
		return DynamicQueryFactoryUtil.forClass(
			Car.class, clazz.getClassLoader());
	}

	@Override
	public <T> List<T> dynamicQuery(DynamicQuery dynamicQuery) {
		return carPersistence.findWithDynamicQuery(dynamicQuery);
	}

	@Override
	public <T> List<T> dynamicQuery(
		DynamicQuery dynamicQuery, int start, int end) {

		return carPersistence.findWithDynamicQuery(dynamicQuery, start, end);
	}

	@Override
	public <T> List<T> dynamicQuery(
		DynamicQuery dynamicQuery, int start, int end,
		OrderByComparator<T> orderByComparator) {

		return carPersistence.findWithDynamicQuery(
			dynamicQuery, start, end, orderByComparator);
	}

	@Override
	public long dynamicQueryCount(DynamicQuery dynamicQuery) {
		return carPersistence.countWithDynamicQuery(dynamicQuery);
	}

	@Override
	public long dynamicQueryCount(
		DynamicQuery dynamicQuery, Projection projection) {

		return carPersistence.countWithDynamicQuery(dynamicQuery, projection);
	}

	@Override
	public Car fetchCar(long carId) {
		// Returns null when no car has the key, where getCar throws instead.
		return carPersistence.fetchByPrimaryKey(carId);
	}

	/**
	 * Returns the car with the primary key.
	 *
	 * @param carId the primary key of the car
	 * @return the car
	 * @throws PortalException if a car with the primary key could not be found
	 */
	@Override
	public Car getCar(long carId) throws PortalException {
		return carPersistence.findByPrimaryKey(carId);
	}

	@Override
	public ActionableDynamicQuery getActionableDynamicQuery() {
		ActionableDynamicQuery actionableDynamicQuery =
			new DefaultActionableDynamicQuery();

		// Uses the proxy field, which stays null until the proxy has been set.
		actionableDynamicQuery.setBaseLocalService(carLocalService);
		actionableDynamicQuery.setClassLoader(getClassLoader());
		actionableDynamicQuery.setModelClass(Car.class);

		// Must match the model's primary key property name, or batch paging over cars fails.
		actionableDynamicQuery.setPrimaryKeyPropertyName("carId");

		return actionableDynamicQuery;
	}

	@Override
	public IndexableActionableDynamicQuery
		getIndexableActionableDynamicQuery() {

		IndexableActionableDynamicQuery indexableActionableDynamicQuery =
			new IndexableActionableDynamicQuery();

		indexableActionableDynamicQuery.setBaseLocalService(carLocalService);
		indexableActionableDynamicQuery.setClassLoader(getClassLoader());
		indexableActionableDynamicQuery.setModelClass(Car.class);

		indexableActionableDynamicQuery.setPrimaryKeyPropertyName("carId");

		return indexableActionableDynamicQuery;
	}

	protected void initActionableDynamicQuery(
		ActionableDynamicQuery actionableDynamicQuery) {

		actionableDynamicQuery.setBaseLocalService(carLocalService);
		actionableDynamicQuery.setClassLoader(getClassLoader());
		actionableDynamicQuery.setModelClass(Car.class);

		actionableDynamicQuery.setPrimaryKeyPropertyName("carId");
	}

	@Override
	public PersistedModel createPersistedModel(Serializable primaryKeyObj)
		throws PortalException {

		// The key must be a Long; any other type throws ClassCastException. The car is only
		// created in memory, not stored.
		return carPersistence.create(((Long)primaryKeyObj).longValue());
	}

	@Override
	public PersistedModel deletePersistedModel(PersistedModel persistedModel)
		throws PortalException {

		if (_log.isWarnEnabled()) {
			_log.warn(
				"Implement CarLocalServiceImpl#deleteCar(Car) to avoid " +
					"orphaned data");
		}

		// Goes through the proxy, not this object, so an overriding deleteCar and its DELETE
		// reindexing both apply; the warning is logged on every call while warn logging is on.
		return carLocalService.deleteCar((Car)persistedModel);
	}

	@Override
	public BasePersistence<Car> getBasePersistence() {
		return carPersistence;
	}

	@Override
	public PersistedModel getPersistedModel(Serializable primaryKeyObj)
		throws PortalException {

		return carPersistence.findByPrimaryKey(primaryKeyObj);
	}

	/**
	 * Returns a range of all the cars.
	 *
	 * <p>
	 * Useful when paginating results. Returns a maximum of <code>end - start</code> instances. <code>start</code> and <code>end</code> are not primary keys, they are indexes in the result set. Thus, <code>0</code> refers to the first result in the set. Setting both <code>start</code> and <code>end</code> to {@link com.liferay.portal.kernel.dao.orm.QueryUtil#ALL_POS} will return the full result set.
	 * </p>
	 *
	 * @param start the lower bound of the range of cars
	 * @param end the upper bound of the range of cars (not inclusive)
	 * @return the range of cars
	 */
	@Override
	public List<Car> getCars(int start, int end) {
		// Start and end are result positions, not keys, with end exclusive; 0 to 20 returns at
		// most the first 20 cars.
		return carPersistence.findAll(start, end);
	}

	/**
	 * Returns the number of cars.
	 *
	 * @return the number of cars
	 */
	@Override
	public int getCarsCount() {
		return carPersistence.countAll();
	}

	/**
	 * Updates the car in the database or adds it if it does not yet exist. Also notifies the appropriate model listeners.
	 *
	 * @param car the car
	 * @return the car that was updated
	 */
	@Indexable(type = IndexableType.REINDEX)
	@Override
	public Car updateCar(Car car) {
		// Inserts the car when it is new and updates it otherwise, then reindexes it.
		return carPersistence.update(car);
	}

	@Deactivate
	protected void deactivate() {
	}

	@Override
	public Class<?>[] getAopInterfaces() {
		// Only methods declared on these interfaces are reachable through the proxy.
		return new Class<?>[] {
			CarLocalService.class, IdentifiableOSGiService.class,
			PersistedModelLocalService.class
		};
	}

	@Override
	public void setAopProxy(Object aopProxy) {
		// Holds the AOP proxy, so calls made through this field get the transaction and indexing
		// behaviour that direct calls on this object would skip.
		carLocalService = (CarLocalService)aopProxy;
	}

	@Override
	public String getOSGiServiceIdentifier() {
		return CarLocalService.class.getName();
	}

	protected Class<?> getModelClass() {
		return Car.class;
	}

	protected String getModelClassName() {
		return Car.class.getName();
	}

	/**
	 * Performs a SQL query.
	 *
	 * @param sql the sql query
	 */
	protected void runSQL(String sql) {
		try {
			DataSource dataSource = carPersistence.getDataSource();

			DB db = DBManagerUtil.getDB();

			// Converts the statement to the current database's dialect before the portal applies
			// its own SQL transformations.
			sql = db.buildSQL(sql);
			sql = PortalUtil.transformSQL(sql);

			SqlUpdate sqlUpdate = SqlUpdateFactoryUtil.getSqlUpdate(
				dataSource, sql, new ParamSetter[0]);

			// No parameters are bound, so the SQL must be complete as passed in.
			sqlUpdate.update();
		}
		catch (Exception exception) {
			// Any failure, checked or not, surfaces to callers as an unchecked SystemException.
			throw new SystemException(exception);
		}
	}

	protected CarLocalService carLocalService;

	@Reference
	protected CarPersistence carPersistence;

	@Reference
	protected CounterLocalService counterLocalService;

	@Reference
	protected ClassNameLocalService classNameLocalService;

	@Reference
	protected ResourceLocalService resourceLocalService;

	@Reference
	protected UserLocalService userLocalService;

	private static final Log _log = LogFactoryUtil.getLog(
		CarLocalServiceBaseImpl.class);

}
