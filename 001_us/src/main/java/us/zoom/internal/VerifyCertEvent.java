/*
 * Serializable holder of a pending request id, its origin, a certificate item and certificate
 * text. Serializing it needs ZoomCertItem to be Serializable unless cert_item_ is null.
 */
package us.zoom.internal;

import java.io.Serializable;

public class VerifyCertEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String pending_requestid_;
	public String request_from;
	public ZoomCertItem cert_item_;
	public String cert_info;
	
	public VerifyCertEvent(String pending_requestid_, String request_from, ZoomCertItem cert_item_, String cert_info) {
		super();
		this.pending_requestid_ = pending_requestid_;
		this.request_from = request_from;
		this.cert_item_ = cert_item_;
		this.cert_info = cert_info;
	}
	
	public ZoomCertItem getZoomCertItem(){
		return cert_item_;
	}
}
