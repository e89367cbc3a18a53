/*
 * Part of the stand-in of the cloud service: one SOAP operation. It reads the request's
 * parameters and answers with the children of the "<operation>Response" element.
 */
package standin.cloud;

import java.util.List;

public interface Operation {
	List<Xml> answer(Request request, CloudData data) throws Exception;
}
