/*
 * A checked exception that only carries a message string passed to Exception.
 */
package com.tallevo.cancerprevention_anticancer.exception;

public class XXAdressMalformedException extends Exception	{
	private static final long serialVersionUID = 1L;

	public XXAdressMalformedException(String msg)	{
		super(msg);
	}

}
