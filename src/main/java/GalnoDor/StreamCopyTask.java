/*
 * Copies bytes from the stored input stream to the stored output stream, sending an optional
 * prefix first. setInput and setOutput store those streams, so they run before execute.
 */
package GalnoDor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StreamCopyTask extends Operation {

    /**
     * 복사를 시작하기 전에 복사기에 먼저 전달되는 데이터 배열.
     */
    private byte prefix[];

    /**
     * 입력 스트림
     */
    private InputStream input;

    /**
     * 복사 대상 스트림
     */
    private OutputStream output;

    public StreamCopyTask() {
        super(196865L);
    }

    /**
     * 복사를 시작하기 전에 복사기에 먼저 전달할 데이터를 지정한다.
     * 
     * @param prefix 먼저 전달할 데이터.
     */
    @Override
    public void setPrefix(byte[] prefix) {
        this.prefix = prefix;
    }
    
    @Override
    public void execute() throws OperationException {
        getOutput(0).getLength();
        // The copy length always comes from input 0, whatever index the stored stream was set
        // from.
        long len = getInput(0).getLength();
        try {
            StreamCopier copier = new StreamCopier();

            // A null or empty prefix is skipped.
            if (prefix != null)
                if (prefix.length > 0)
                    copier.prepend(prefix);
            copier.copy(input, output, len);
        } catch (IOException e) {
            // An IOException from the copy reaches callers wrapped as an OperationException.
            throw new OperationException(e);
        }
    }

    @Override
    public void setInput(int index, InputSource source) throws OperationException {
        super.setInput(index, source);
        // The super call runs first, so if it throws, the stored stream stays unchanged.
        input = source.getInputStream();
    }

    @Override
    public void setOutput(int index, OutputTarget target) throws OperationException {
        super.setOutput(index, target);
        output = target.getOutputStream();
    }
}
