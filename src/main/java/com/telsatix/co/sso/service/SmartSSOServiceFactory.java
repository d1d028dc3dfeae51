/*
 * Chooses the SmartSSOService implementation from the ServiceLocator parameter when the class
 * initializes. A blank or "local" value yields a new in-process DefaultSmartSSOService on each
 * call. Any other value makes each call build a Hessian proxy to a remote service. If proxy
 * creation fails, the error is logged and the all-failing DummySmartSSOService is returned
 * instead.
 */
package com.telsatix.co.sso.service;

import com.caucho.hessian.client.HessianProxyFactory;
import com.telsatix.co.rmi.CoHessianProxyFactory;
import com.telsatix.co.sso.service.impl.DefaultSmartSSOService;
import com.telsatix.co.sso.service.impl.DummySmartSSOService;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmartSSOServiceFactory {
	private static Log log = LogFactory.getLog(SmartSSOServiceFactory.class);
	private static final String locator = SystemParameter.getInstance()
			.getParameter("ServiceLocator");

	private static HessianProxyFactory factory;

	private static boolean remote = false;
	static {
		if (!StringUtil.isBlank(locator) && !locator.equalsIgnoreCase("local")) {
			remote = true;
			factory = new CoHessianProxyFactory();
			// Overloading is enabled because the interface has two methods named
			// getUserMappingName.
			factory.setOverloadEnabled(true);
		}
		
	}

	/*********************************** Services Definitions *****************/

	public static final String SMARTSSOSERVICE = "smartSsoService";

	/**************************************************************************/

	public static SmartSSOService getSmartSSOService() {
		if (remote) {
			SmartSSOService service = (SmartSSOService) getRemoteService(
					SMARTSSOSERVICE, SmartSSOService.class);
			if (service == null)
				return new DummySmartSSOService();
			else
				return service;

		} else
			return new DefaultSmartSSOService();

	}

	/************************************* Private Methods ********************/
	private static Object getRemoteService(String serviceName, Class serviceClass) {
		try {
			// The service name is appended directly to the locator, so the locator must already
			// end with the path separator.
			String url = locator + SMARTSSOSERVICE;
			return factory.create(serviceClass, url);
		} catch (Exception e) {
			log.error("Cannot get remoting service " + serviceName, e);
			return null;
		}
	}

}
