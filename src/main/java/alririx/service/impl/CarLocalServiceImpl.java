/*
 * Registers the Car local service under OSGi as an AopService bound to the model class
 * alririx.model.Car; the empty body takes every method from CarLocalServiceBaseImpl.
 */
package alririx.service.impl;

import com.liferay.portal.aop.AopService;

import org.osgi.service.component.annotations.Component;

import alririx.service.base.CarLocalServiceBaseImpl;

@Component(
	property = "model.class.name=alririx.model.Car",
	service = AopService.class
)
public class CarLocalServiceImpl extends CarLocalServiceBaseImpl {
}
