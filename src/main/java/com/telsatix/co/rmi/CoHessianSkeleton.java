package com.telsatix.co.rmi;

import com.caucho.hessian.server.HessianSkeleton;

/**
 * Hessian skeleton of a published service: it holds the implementation class, so that
 * CoHessianServlet can make a new service object for every call.
 * 
 */
public class CoHessianSkeleton extends HessianSkeleton {

	private Class implClass;

	/**
	 * apiClass goes to HessianSkeleton, which serves that interface's methods. implClass is only
	 * stored for getImplClass().
	 */
	public CoHessianSkeleton(Class implClass, Class apiClass) {
		super(apiClass);
		this.implClass = implClass;
	}

	public Class getImplClass() {
		return implClass;
	}
}
