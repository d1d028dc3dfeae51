package com.telsatix.co.rmi;

import com.caucho.hessian.client.HessianProxyFactory;

/**
 * Hessian proxy factory of the remote service clients.
 * 
 */
public class CoHessianProxyFactory extends HessianProxyFactory {
}
