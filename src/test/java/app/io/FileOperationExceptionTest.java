/*
 * Checks the message form: the source path, then " -> " and the destination when one is given,
 * then ": " and the reason when one is given; with a null reason only the path is left.
 */
package app.io;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class FileOperationExceptionTest {
  @Test
  public void theMessageNamesTheSourceThenTheDestinationAndTheReasonWhenGiven() {
    assertEquals("a.txt -> b.txt: exists", new FileOperationException(new File("a.txt"), new File("b.txt"), "exists").getMessage());
    assertEquals("a.txt: locked", new FileOperationException(new File("a.txt"), null, "locked").getMessage());
    assertEquals("a.txt", new FileOperationException(new File("a.txt"), null, null).getMessage());
  }
}
