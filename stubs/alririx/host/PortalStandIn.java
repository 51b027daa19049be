/**
 * Stand-in for the Liferay portal, on HSQLDB and Felix.
 */
package alririx.host;

import com.liferay.petra.executor.PortalExecutorManager;
import com.liferay.petra.reflect.ReflectionUtil;
import com.liferay.portal.kernel.dao.db.DBManagerUtil;
import com.liferay.portal.kernel.dao.db.DBType;
import com.liferay.portal.kernel.dao.jdbc.CurrentConnectionUtil;
import com.liferay.portal.kernel.dao.orm.Criterion;
import com.liferay.portal.kernel.dao.orm.DynamicQueryFactoryUtil;
import com.liferay.portal.kernel.dao.orm.Order;
import com.liferay.portal.kernel.dao.orm.OrderFactoryUtil;
import com.liferay.portal.kernel.dao.orm.Projection;
import com.liferay.portal.kernel.dao.orm.ProjectionFactoryUtil;
import com.liferay.portal.kernel.dao.orm.PropertyFactoryUtil;
import com.liferay.portal.kernel.model.BaseModel;
import com.liferay.portal.kernel.module.util.SystemBundleProvider;
import com.liferay.portal.kernel.search.IndexWriterHelper;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.PropsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import java.util.ArrayList;
import java.util.List;

import org.apache.felix.framework.Felix;

import org.hsqldb.jdbc.JDBCDataSource;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceRegistration;

import alririx.model.impl.CarImpl;
import alririx.service.CarLocalService;
import alririx.service.base.CarLocalServiceBaseImpl;
import alririx.service.impl.CarLocalServiceImpl;
import alririx.service.persistence.impl.CarPersistenceImpl;

public class PortalStandIn implements SystemBundleProvider {

	public static void main(String[] args) throws Exception {
		CarLocalService carLocalService = start();

		try {
			for (String arg : args) {
				carLocalService.addCar(
					carLocalService.createCar(Long.parseLong(arg)));
			}

			carLocalService.getCars(-1, -1).forEach(
				car -> System.out.println("car " + car.getCarId()));

			System.out.println("count " + carLocalService.getCarsCount());
		}
		finally {
			_felix.stop();
		}
	}

	public static CarLocalService start() throws Exception {
		_dataSource.setUrl("jdbc:hsqldb:mem:car" + System.nanoTime());

		for (Object object :
				List.of(
					new CurrentConnectionUtil(), new DBManagerUtil(),
					new DynamicQueryFactoryUtil(), new OrderFactoryUtil(),
					new PortalUtil(), new ProjectionFactoryUtil(),
					new PropertyFactoryUtil(), new PropsUtil())) {

			_setServices(object);
		}

		CarPersistenceImpl carPersistenceImpl = new CarPersistenceImpl();

		_setServices(carPersistenceImpl);

		carPersistenceImpl.setDataSource(_dataSource);

		String sql = new String(
			PortalStandIn.class.getResourceAsStream(
				"/META-INF/sql/tables.sql").readAllBytes());

		_run(DBManagerUtil.getDB().buildSQL(sql), null);

		CarLocalServiceImpl carLocalServiceImpl = new CarLocalServiceImpl();

		ReflectionUtil.getDeclaredField(
			CarLocalServiceBaseImpl.class, "carPersistence"
		).set(carLocalServiceImpl, carPersistenceImpl);

		carLocalServiceImpl.setAopProxy(carLocalServiceImpl);

		if (_felix == null) {
			_felix = new Felix(null);

			_felix.start();

			for (Class<?> clazz :
					List.of(IndexWriterHelper.class, PortalExecutorManager.class)) {

				_felix.getBundleContext().registerService(
					clazz.getName(), _proxy(PortalStandIn::_portal, clazz), null);
			}
		}
		else {
			_serviceRegistration.unregister();
		}

		_serviceRegistration = _felix.getBundleContext().registerService(
			CarLocalService.class, carLocalServiceImpl, null);

		return carLocalServiceImpl;
	}

	@Override
	public Bundle getSystemBundle() {
		return _felix;
	}

	private static Object _portal(Object proxy, Method method, Object[] args)
		throws Exception {

		String name = method.getName();

		return switch (name) {
			case "asc", "desc" -> new Part(
				" order by " + args[0] + " " + name, null);
			// Only " LONG" is rewritten, to " BIGINT", here; Liferay's DB.buildSQL translates
			// every template type and keyword for the target database.
			case "buildSQL" -> ((String)args[0]).replace(" LONG", " BIGINT");
			case "createSynchronizedSQLQuery" -> _query(
				method.getReturnType(), (String)args[0], null);
			// Here merge and save rewrite the one-column row by deleting and inserting it, and
			// return the argument, where a Hibernate merge updates in place and returns the
			// managed copy.
			case "delete", "merge", "save" -> {
				Object carId = ((BaseModel<?>)args[0]).getPrimaryKeyObj();

				if (!name.equals("save")) {
					_run("delete from CAR_Car where carId = ?", null, carId);
				}

				if (!name.equals("delete")) {
					_run("insert into CAR_Car values (?)", null, carId);
				}

				yield args[0];
			}
			case "forClass" -> _query(
				method.getReturnType(), "select carId from CAR_Car",
				CarImpl.class);
			case "forName" -> _proxy(
				(property, operator, values) -> new Part(
					" where " + args[0] +
						(operator.getName().equals("gt") ? " > ?" : null),
					values[0]),
				method.getReturnType());
			case "get" -> (args[0] instanceof Class<?> modelClass) ?
				_run(
					"select carId from CAR_Car where carId = ?", modelClass,
					args[1]).stream().findFirst().orElse(null) : null;
			case "getDB", "getDialect", "openSession" ->
				_proxy(PortalStandIn::_portal, method.getReturnType());
			case "getDBType" -> DBType.HYPERSONIC;
			case "rowCount" -> new Part("count(*)", null);
			case "supportsLimit" -> true;
			case "transformSQL" -> args[0];
			// Any portal call not listed above returns null here, where the real services return
			// working results.
			default -> null;
		};
	}

	private static <T> T _proxy(
		InvocationHandler invocationHandler, Class<?>... classes) {

		return (T)Proxy.newProxyInstance(
			PortalStandIn.class.getClassLoader(), classes, invocationHandler);
	}

	private static Object _query(
		Class<?> queryClass, String sql, Class<?> modelClass) {

		List<Object> values = new ArrayList<>();
		Object[] state = {sql, modelClass, 0, Integer.MAX_VALUE};

		return _proxy(
			(proxy, method, args) -> {
				switch (method.getName()) {
					case "add" -> {
						state[0] += ((Part)args[0]).sql;

						values.add(((Part)args[0]).value);
					}
					case "addEntity" -> state[1] = args[1];
					case "addOrder" -> state[0] += ((Part)args[0]).sql;
					case "list" -> {
						return _run(
							(String)state[0], (Class<?>)state[1],
							values.toArray()
						).stream().skip((int)state[2]).limit((int)state[3]).toList();
					}
					case "setFirstResult" -> state[2] = args[0];
					case "setLimit" -> {
						if ((int)args[0] >= 0) {
							state[2] = args[0];
							state[3] = (int)args[1] - (int)args[0];
						}
					}
					case "setLong" -> values.add(args[1]);
					case "setMaxResults" -> state[3] = args[0];
					case "setProjection" -> {
						state[0] = ((String)state[0]).replaceFirst(
							"carId", ((Part)args[0]).sql);
						state[1] = null;
					}
				}

				return proxy;
			},
			queryClass);
	}

	private static List<Object> _run(
			String sql, Class<?> modelClass, Object... values)
		throws Exception {

		List<Object> results = new ArrayList<>();

		try (Connection connection = _dataSource.getConnection();
			PreparedStatement preparedStatement = connection.prepareStatement(
				sql)) {

			for (int i = 0; i < values.length; i++) {
				preparedStatement.setObject(i + 1, values[i]);
			}

			if (preparedStatement.execute()) {
				ResultSet resultSet = preparedStatement.getResultSet();

				while (resultSet.next()) {
					Object result = resultSet.getObject(1);

					if (modelClass != null) {
						BaseModel<?> baseModel =
							(BaseModel<?>)modelClass.getConstructor().newInstance();

						baseModel.setPrimaryKeyObj((Long)result);

						result = baseModel;
					}

					results.add(result);
				}
			}
		}

		return results;
	}

	private static void _setServices(Object object) throws Exception {
		for (Method method : object.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();

			// A setter of a service named as its type gets a portal proxy

			if ((types.length == 1) &&
				method.getName().equals("set" + types[0].getSimpleName())) {

				method.invoke(
					object, (Object)_proxy(PortalStandIn::_portal, types));
			}
		}
	}

	private static final JDBCDataSource _dataSource = new JDBCDataSource();
	private static Felix _felix;
	private static ServiceRegistration<?> _serviceRegistration;

	private record Part(String sql, Object value)
		implements Criterion, Order, Projection {
	}

}
