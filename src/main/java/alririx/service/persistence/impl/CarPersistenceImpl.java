/*
 * Stores Car rows in CAR_Car through an ORM Session and the SQL DSL, with entity and finder
 * caching both turned off. The constructor registers the model, implementation, key class and
 * table with BasePersistenceImpl. OSGi then injects the configuration, data source and session
 * factory named by the filters, and this must finish before any query runs. Reads go through
 * dslQuery; writes go through updateImpl and removeImpl, and each of these opens and closes its
 * own session.
 */
package alririx.service.persistence.impl;

import com.liferay.petra.sql.dsl.DSLQueryFactoryUtil;
import com.liferay.portal.kernel.configuration.Configuration;
import com.liferay.portal.kernel.dao.orm.EntityCache;
import com.liferay.portal.kernel.dao.orm.FinderCache;
import com.liferay.portal.kernel.dao.orm.Session;
import com.liferay.portal.kernel.dao.orm.SessionFactory;
import com.liferay.portal.kernel.exception.NoSuchModelException;
import com.liferay.portal.kernel.service.persistence.impl.BasePersistenceImpl;

import java.io.Serializable;

import java.util.List;

import javax.sql.DataSource;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

import alririx.model.Car;
import alririx.model.CarTable;
import alririx.model.impl.CarImpl;
import alririx.service.persistence.CarPersistence;
import alririx.service.persistence.impl.constants.CARPersistenceConstants;

@Component(service = CarPersistence.class)
public class CarPersistenceImpl
	extends BasePersistenceImpl<Car> implements CarPersistence {

	public CarPersistenceImpl() {
		setModelClass(Car.class);
		setModelImplClass(CarImpl.class);
		setModelPKClass(long.class);
		setTable(CarTable.INSTANCE);
	}

	/**
	 * Left empty on purpose, because the entity and finder caches returned below store nothing.
	 */
	@Override
	public void cacheResult(Car car) {
	}

	@Override
	public int countAll() {
		return dslQueryCount(
			DSLQueryFactoryUtil.count().from(CarTable.INSTANCE));
	}

	@Override
	public Car create(long carId) {
		Car car = new CarImpl();

		// Marks the car as new, so that its first updateImpl inserts it instead of merging; this
		// method writes nothing itself.
		car.setNew(true);
		car.setCarId(carId);

		return car;
	}

	@Override
	public List<Car> findAll(int start, int end) {
		// Sorting by carId keeps paging stable, and limit(start, end) keeps positions start up to
		// end minus one: over ids 5 to 8, (1, 3) gives 6 and 7.
		return dslQuery(
			DSLQueryFactoryUtil.select(
				CarTable.INSTANCE
			).from(
				CarTable.INSTANCE
			).orderBy(
				CarTable.INSTANCE.carId.ascending()
			).limit(start, end));
	}

	@Override
	public Car findByPrimaryKey(Serializable primaryKey)
		throws NoSuchModelException {

		// Turns a miss into NoSuchModelException; the test expects this from getCar(9) and from
		// deleting a key a second time.
		Car car = fetchByPrimaryKey(primaryKey);

		if (car == null) {
			throw new NoSuchModelException(
				"No Car exists with the primary key " + primaryKey);
		}

		return car;
	}

	@Override
	public Car remove(Serializable primaryKey) throws NoSuchModelException {
		// Looks the car up first, so an unknown key throws instead of silently deleting nothing.
		return remove(findByPrimaryKey(primaryKey));
	}

	@Override
	@Reference(target = CARPersistenceConstants.SERVICE_CONFIGURATION_FILTER)
	public void setConfiguration(Configuration configuration) {
		super.setConfiguration(configuration);
	}

	@Override
	@Reference(
		target = CARPersistenceConstants.ORIGIN_BUNDLE_SYMBOLIC_NAME_FILTER
	)
	public void setDataSource(DataSource dataSource) {
		super.setDataSource(dataSource);
	}

	@Override
	@Reference(
		target = CARPersistenceConstants.ORIGIN_BUNDLE_SYMBOLIC_NAME_FILTER
	)
	public void setSessionFactory(SessionFactory sessionFactory) {
		super.setSessionFactory(sessionFactory);
	}

	@Override
	protected EntityCache getEntityCache() {
		// These are the base class's dummy caches, which fits CarImpl reporting both caches as
		// disabled.
		return dummyEntityCache;
	}

	@Override
	protected FinderCache getFinderCache() {
		return dummyFinderCache;
	}

	@Override
	protected Car removeImpl(Car car) {
		// The session is declared outside try so that finally can reach it to close it.
		Session session = null;

		try {
			session = openSession();

			session.delete(car);
		}
		catch (Exception exception) {
			// Any ORM failure is passed through processException and rethrown from there.
			throw processException(exception);
		}
		finally {
			closeSession(session);
		}

		return car;
	}

	@Override
	protected Car updateImpl(Car car) {
		Session session = null;

		try {
			session = openSession();

			// A new car is saved and then marked not new, so updating the same object again merges
			// it and does not insert a second row. An existing car is merged, and the instance
			// merge returns is the one handed back, which may not be the argument.
			if (car.isNew()) {
				session.save(car);

				car.setNew(false);
			}
			else {
				car = (Car)session.merge(car);
			}
		}
		catch (Exception exception) {
			throw processException(exception);
		}
		finally {
			closeSession(session);
		}

		return car;
	}

}
