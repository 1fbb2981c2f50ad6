#!/usr/bin/env python3
"""Stand-in for the app's own backend (the real one can't be had). Not part of the app.

Serves every /selfCalculator/... endpoint the app calls, on 127.0.0.1:80 (http) and 127.0.0.1:443
(https), for all the *.example host names in ./hosts. Users (phone + password, the first sign-in of a
phone sets its password), tokens, verification codes, VIP state, tasks, custom translations, usage
records, orders and feedback are kept in memory; the glossary, knowledge items, FAQ, goods, rewards and
settings come from ./data.json. Answers are {code, msg, data}. No SMS is sent and no payment is taken:
the codes and the 'paid' switch of an order are reachable only through /selfCalculator/standin/...
The https certificate is self-signed, made at the first start with openssl and keytool, and kept with
a trust store for the JVM in /tmp/pipeline-standin (see README).

    python3 stubs/backend/server.py        (as root: ports 80 and 443)
"""
import base64, datetime, json, os, random, re, secrets, shutil, ssl, struct, subprocess, sys, tempfile
import threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
CERT_DIR = '/tmp/pipeline-standin'
PERMANENT = '永久会员'
DATA = json.load(open(os.path.join(HERE, 'data.json'), encoding='utf-8'))
SETTINGS = DATA['settings']
LOCK = threading.RLock()
users = {}        # phone -> user dict
tokens = {}       # token -> user dict
codes = {}        # phone -> (code, issued at)
customs = {}      # id -> {id, owner, english, chinese}
orders = {}       # orderId -> {user, goods, paid, applied}
records = {}      # methodName -> count
feedback = []
next_id = [1000]


def ok(data=None, msg='操作成功'):
    return {'code': 200, 'msg': msg, 'data': data}


def fail(msg, code=500):
    return {'code': code, 'msg': msg, 'data': None}


def new_id():
    next_id[0] += 1
    return next_id[0]


def valid_phone(phone):
    return isinstance(phone, str) and len(phone) == 11 and phone.startswith('1') and phone.isdigit()


def fmt(ts):
    return datetime.datetime.fromtimestamp(ts).strftime('%Y-%m-%d %H:%M:%S')


def is_vip(u):
    return u['permanent'] or u['vipUntil'] > time.time()


def person(u):
    expiry = PERMANENT if u['permanent'] else (fmt(u['vipUntil']) if u['vipUntil'] else '')
    return {'phone': u['phone'], 'name': u['phone'], 'isVip': 1 if is_vip(u) else 0, 'headPortraitPath': '',
            'vipExpirationTime': expiry, 'inviteCode': u['inviteCode']}


def add_vip(u, days):
    if not u['permanent']:
        u['vipUntil'] = max(u['vipUntil'], time.time()) + days * 86400


def check_code(phone, code):
    issued = codes.get(phone)
    if not code or not issued or issued[0] != code or time.time() - issued[1] > 300:
        return False
    del codes[phone]
    return True


def issue_code(phone):
    codes[phone] = ('%06d' % random.randrange(10 ** 6), time.time())
    return ok(None, '验证码已发送')


def week_sign_ins(u):
    monday = datetime.date.today() - datetime.timedelta(days=datetime.date.today().weekday())
    return len([d for d in u['signIns'] if d >= monday])


def task_info(u):
    signed = u is not None and datetime.date.today() in u['signIns']
    return {'isTodaySignIn': 1 if signed else 0, 'weekSignInDays': week_sign_ins(u) if u else 0,
            'allSignInDays': len(u['signIns']) if u else 0, 'allShareTimes': u['shares'] if u else 0,
            'weekRewardList': DATA['weekRewards'],
            'accumulateSignInRewardList': [dict(r, isReceived=int(bool(u) and r['id'] in u['signInRewards']))
                                           for r in DATA['signInRewards']],
            'accumulateShareRewardList': [dict(r, isReceived=int(bool(u) and r['id'] in u['shareRewards']))
                                          for r in DATA['shareRewards']]}


def receive(u, rewards, reached, taken):
    def run(q):
        reward = next((r for r in rewards if str(r['id']) == q.get('rewardId')), None)
        if reward is None:
            return fail('奖励不存在')
        if reward['id'] in u[taken]:
            return fail('该奖励已领取')
        if not reached(reward):
            return fail('未达到领取条件')
        u[taken].add(reward['id'])
        add_vip(u, reward['rewardDays'])
        return ok('领取成功，获得%s天会员' % reward['rewardDays'])
    return run


def glossary_page(body, u):
    keyword = (body.get('keyword') or '').strip().lower()
    page, limit = max(int(body.get('page') or 1), 1), max(int(body.get('limit') or 20), 1)
    own = [dict(id=c['id'], english=c['english'], chinese=c['chinese'], isOfficial=0)
           for c in customs.values() if u is not None and c['owner'] is u]
    official = [dict(id=i + 1, english=e, chinese=c, isOfficial=1) for i, (e, c) in enumerate(DATA['glossary'])]
    found = [t for t in own + official if keyword in t['english'].lower() or keyword in t['chinese']]
    return ok({'totalCount': len(found), 'list': found[(page - 1) * limit:page * limit]})


def login(body):
    phone, password = body.get('phone'), body.get('password')
    if not valid_phone(phone):
        return fail('手机号格式不正确')
    if not password:
        return fail('请输入密码')
    u = users.get(phone)
    if u is None:
        u = users[phone] = {'phone': phone, 'password': password, 'permanent': False, 'vipUntil': 0,
                            'inviteCode': secrets.token_hex(3).upper(), 'signIns': set(), 'shares': 0,
                            'signInRewards': set(), 'shareRewards': set()}
        inviter = next((i for i in users.values() if i['inviteCode'] == body.get('inviteCode')), None)
        if inviter is not None and inviter is not u:
            inviter['shares'] += 1
    elif u['password'] != password:
        return fail('密码错误')
    token = secrets.token_hex(16)
    tokens[token] = u
    return ok(dict(person(u), token=token), '登录成功')


def revoke(u):
    for t in [t for t, v in tokens.items() if v is u]:
        del tokens[t]


def forget_password(body):
    phone, password = body.get('phone'), body.get('password')
    if phone not in users:
        return fail('该手机号未注册')
    if not password:
        return fail('请输入新密码')
    if not check_code(phone, body.get('phoneCode')):
        return fail('验证码错误或已过期')
    users[phone]['password'] = password
    revoke(users[phone])
    return ok(None, '密码修改成功，请重新登录')


def update_phone(u, body):
    phone = body.get('phone')
    if phone in users:
        return fail('该手机号已被绑定')
    if not check_code(phone, body.get('phoneCode')):
        return fail('验证码错误或已过期')
    del users[u['phone']]
    u['phone'] = phone
    users[phone] = u
    return ok(None, '手机号修改成功')


def log_off(u):
    revoke(u)
    del users[u['phone']]
    for i in [i for i, c in customs.items() if c['owner'] is u]:
        del customs[i]
    return ok('账号已注销')


def sign_in(u):
    today = datetime.date.today()
    if today in u['signIns']:
        return fail('今日已签到')
    u['signIns'].add(today)
    day = week_sign_ins(u)
    reward = next((r['reward'] for r in DATA['weekRewards'] if r['weekNumber'] == day), 0)
    add_vip(u, reward)
    return ok('签到成功，获得%s天会员' % reward if reward else '签到成功')


def save_custom(u, body):
    english, chinese = (body.get('english') or '').strip(), (body.get('chinese') or '').strip()
    if not english or not chinese:
        return fail('请输入英文和中文')
    if body.get('id') is not None:
        item = customs.get(int(body['id']))
        if item is None or item['owner'] is not u:
            return fail('记录不存在')
    else:
        item_id = new_id()
        item = customs[item_id] = {'id': item_id, 'owner': u}
    item.update(english=english, chinese=chinese)
    return ok(item['id'], '保存成功')


def delete_custom(u, q):
    item = customs.get(int(q.get('id') or 0))
    if item is None or item['owner'] is not u:
        return fail('记录不存在')
    del customs[item['id']]
    return ok('删除成功')


def knowledge_link(u, q):
    item = next((k for k in DATA['knowledge'] if k['id'] == q.get('id')), None)
    if item is None:
        return fail('资料不存在')
    if item['isVipRequired'] and not is_vip(u):
        return fail('该资料为会员专享，请先开通会员')
    return ok({'link': 'https://file.calc.example/selfCalculator/knowledge/%s.pdf' % item['id']})


def create_order(u, body):
    goods = next((g for g in DATA['goods'] if g['id'] == str(body.get('goodsId'))), None)
    if goods is None:
        return fail('商品不存在')
    order_id = datetime.datetime.now().strftime('%Y%m%d%H%M%S') + secrets.token_hex(4)
    orders[order_id] = {'user': u, 'goods': goods, 'paid': False, 'applied': False}
    # What a payment service would hand to the Alipay / WeChat SDK; nothing here can pay it.
    return ok({'orderId': order_id, 'price': goods['price'],
               'orderInfo': 'out_trade_no=%s&total_amount=%s&subject=%s' % (order_id, goods['price'], goods['name']),
               'mchId': 'standin', 'prepayId': order_id, 'nonceStr': secrets.token_hex(8),
               'timeStamp': str(int(time.time())), 'sign': secrets.token_hex(16)})


def query_order(u, q):
    order = orders.get(q.get('orderId'))
    if order is None or order['user'] is not u:
        return fail('订单不存在')
    if order['paid'] and not order['applied']:
        order['applied'] = True
        if order['goods']['days']:
            add_vip(u, order['goods']['days'])
        else:
            u['permanent'] = True
    return ok({'orderId': q.get('orderId'), 'paid': order['paid'], 'user': person(u)},
              '支付成功' if order['paid'] else '订单未支付')


def stand_in(path, q, body):
    if path == 'standin/code':
        issued = codes.get(q.get('phone'))
        return ok(issued[0] if issued else None)
    if path == 'standin/pay':
        if q.get('orderId') not in orders:
            return fail('订单不存在')
        orders[q['orderId']]['paid'] = True
        return ok(True)
    if path == 'standin/settings':
        SETTINGS.update(body)
        return ok(SETTINGS)
    return None


def record(name):
    records[name] = records.get(name, 0) + 1
    return ok(records[name])


def feedback_save(u, body):
    if not (body.get('content') or '').strip():
        return fail('请输入反馈内容')
    feedback.append(dict(body, phone=u['phone'] if u else None, time=fmt(time.time())))
    return ok(None, '提交成功，感谢您的反馈')


# path -> (needs a signed-in user, handler(user, query, body))
ROUTES = {
    'app/pipeline/isAdOpen': (False, lambda u, q, b: ok(bool(SETTINGS['adOpen']))),
    'app/isPipelineTaskOpen': (False, lambda u, q, b: ok(int(SETTINGS['taskOpen']))),
    'app/version/getPipelineLastVersion': (False, lambda u, q, b: ok(SETTINGS['version'])),
    'app/record': (False, lambda u, q, b: record(q.get('methodName'))),
    'app/pipeline/login': (False, lambda u, q, b: login(b)),
    'app/pipeline/getUserInfo': (True, lambda u, q, b: ok(person(u))),
    'app/pipeline/forgetCode': (False, lambda u, q, b: issue_code(b.get('phone')) if b.get('phone') in users
                                else fail('该手机号未注册')),
    'app/pipeline/forgetPassword': (False, lambda u, q, b: forget_password(b)),
    'app/pipeline/updatePhoneCode': (True, lambda u, q, b: fail('手机号格式不正确') if not valid_phone(b.get('phone'))
                                     else fail('该手机号已被绑定') if b.get('phone') in users else issue_code(b['phone'])),
    'app/pipeline/updatePhone': (True, lambda u, q, b: update_phone(u, b)),
    'app/pipeline/logOff': (True, lambda u, q, b: log_off(u)),
    'app/pipeline/task/getTaskInfoWithoutToken': (False, lambda u, q, b: ok(task_info(None))),
    'app/pipeline/task/getTaskInfo': (True, lambda u, q, b: ok(task_info(u))),
    'app/pipeline/task/signIn': (True, lambda u, q, b: sign_in(u)),
    'app/pipeline/task/receiveSignInReword': (True, lambda u, q, b: receive(
        u, DATA['signInRewards'], lambda r: len(u['signIns']) >= r['standardDays'], 'signInRewards')(q)),
    'app/pipeline/task/receiveShareReword': (True, lambda u, q, b: receive(
        u, DATA['shareRewards'], lambda r: u['shares'] >= r['standardShareTimes'], 'shareRewards')(q)),
    'app/pipeline/translate/translate': (False, lambda u, q, b: glossary_page(b, None)),
    'app/pipeline/translate/translateWithUserId': (False, lambda u, q, b: glossary_page(b, u)),
    'app/pipeline/translate/getCustomTranslateList': (True, lambda u, q, b: ok(
        [dict(id=c['id'], english=c['english'], chinese=c['chinese'], isOfficial=0)
         for c in customs.values() if c['owner'] is u])),
    'app/pipeline/translate/saveCustomTranslate': (True, lambda u, q, b: save_custom(u, b)),
    'app/pipeline/translate/deleteCustomTranslate': (True, lambda u, q, b: delete_custom(u, q)),
    'app/pipeline/knowledge/list': (False, lambda u, q, b: ok(
        [{k: i[k] for k in ('id', 'title', 'isVipRequired', 'type', 'sort')}
         for i in sorted(DATA['knowledge'], key=lambda i: i['sort'])])),
    'app/pipeline/knowledge/link': (True, lambda u, q, b: knowledge_link(u, q)),
    'app/pipeline/faq/list': (False, lambda u, q, b: ok(DATA['faq'])),
    'app/pipeline/feedback/save': (False, lambda u, q, b: feedback_save(u, b)),
    'app/pipeline/notice/getNotice': (False, lambda u, q, b: dict(ok(SETTINGS['notice']), success=True)),
    'app/pipeline/goods/list': (False, lambda u, q, b: ok([{k: g[k] for k in ('id', 'name', 'type', 'price', 'originalPrice')}
                                                         for g in DATA['goods']])),
    'app/pipeline/pay/createOrder': (True, lambda u, q, b: create_order(u, b)),
    'app/pipeline/pay/queryOrder': (True, lambda u, q, b: query_order(u, q)),
}

PAGES = {'pipelineYszc.html': ('隐私政策', '本应用只在您登录时保存手机号，用于登录、找回密码和会员服务；'
                                        '计算数据只保存在您的设备上。'),
         'pipelineYhxy.html': ('用户协议', '使用本应用即表示您同意按本协议使用管道计算服务；'
                                        '会员权益以开通页面的说明为准。')}


def image_size(raw):
    """(width, height) of a PNG or JPEG, or None."""
    if raw[:8] == b'\x89PNG\r\n\x1a\n':
        return struct.unpack('>II', raw[16:24])
    i = 2
    while raw[:2] == b'\xff\xd8' and i + 9 < len(raw):
        marker, length = raw[i + 1], struct.unpack('>H', raw[i + 2:i + 4])[0]
        if 0xc0 <= marker <= 0xcf and marker not in (0xc4, 0xc8, 0xcc):
            h, w = struct.unpack('>HH', raw[i + 5:i + 9])
            return w, h
        i += 2 + length
    return None


def photo_translate_events(u, body):
    """The photo-translate stream: without a text-recognition service it reports what it was sent."""
    if u is None:
        return ['[ERROR]请先登录']
    if not is_vip(u):
        return ['[ERROR]拍照翻译为会员专享功能，请先开通会员']
    data = (body.get('imageBase64') or '').split(',', 1)[-1]
    try:
        size = image_size(base64.b64decode(data, validate=True))
    except ValueError:
        size = None
    if size is None:
        return ['[ERROR]图片数据无效']
    return ['正在识别图片…', '【原文】', '(%d×%d) 未识别到文字' % size, '', '【翻译】',
            '(%d×%d) No text recognised' % size, '', '[DONE]']


def pdf(text):
    stream = 'BT /F1 18 Tf 72 720 Td (%s) Tj ET' % text
    objs = ['<</Type/Catalog/Pages 2 0 R>>', '<</Type/Pages/Kids[3 0 R]/Count 1>>',
            '<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Resources<</Font<</F1 5 0 R>>>>/Contents 4 0 R>>',
            '<</Length %d>>stream\n%s\nendstream' % (len(stream), stream),
            '<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>']
    out, offsets = '%PDF-1.4\n', []
    for n, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += '%d 0 obj\n%s\nendobj\n' % (n, o)
    xref = len(out)
    out += 'xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1) + ''.join('%010d 00000 n \n' % o for o in offsets)
    return (out + 'trailer\n<</Size %d/Root 1 0 R>>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)).encode()


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, status, ctype, payload):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        url = urlsplit(self.path)
        path = url.path.removeprefix('/selfCalculator/')
        query = {k: v[-1] for k, v in parse_qs(url.query).items()}
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        try:
            body = json.loads(raw) if raw.strip() else {}
        except ValueError:
            return self.send(400, 'text/plain; charset=UTF-8', '请求体不是JSON'.encode())
        with LOCK:
            user = tokens.get(self.headers.get('token') or '')
            if path == 'app/pipeline/photoTranslate/stream':
                return self.stream(photo_translate_events(user, body))
            if path in PAGES:
                title, text = PAGES[path]
                page = '<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3><p>%s</p></body></html>'
                return self.send(200, 'text/html; charset=UTF-8', (page % (title, title, text)).encode())
            item = re.fullmatch(r'knowledge/(\w+)\.pdf', path)
            if item:
                found = next((k for k in DATA['knowledge'] if k['id'] == item.group(1)), None)
                return self.send(200, 'application/pdf', pdf(found['subject'])) if found \
                    else self.send(404, 'text/plain', b'not found')
            try:
                answer = stand_in(path, query, body)
                if answer is None and path in ROUTES:
                    needs_user, handler = ROUTES[path]
                    answer = fail('请先登录', 401) if needs_user and user is None else handler(user, query, body)
            except (ValueError, TypeError, KeyError, AttributeError):
                answer = fail('请求参数错误', 400)
        if answer is None:
            return self.send(404, 'application/json; charset=UTF-8', json.dumps(fail('接口不存在', 404)).encode())
        self.send(200, 'application/json; charset=UTF-8', json.dumps(answer, ensure_ascii=False).encode())

    def stream(self, events):
        self.send_response(200)
        self.send_header('Content-Type', 'text/event-stream; charset=UTF-8')
        self.end_headers()
        for event in events:
            self.wfile.write(('data:%s\n\n' % event).encode())
            self.wfile.flush()


def host_names():
    with open(os.path.join(HERE, 'hosts')) as f:
        return sorted({n for line in f if not line.startswith('#') for n in line.split()[1:] if n != 'localhost'})


def certificate():
    """Self-signed certificate for every host name, plus a PKCS12 trust store holding it (password changeit)."""
    names = ','.join('DNS:' + n for n in host_names())
    stamp = os.path.join(CERT_DIR, 'names')
    if not (os.path.exists(stamp) and open(stamp).read() == names):
        tmp = tempfile.mkdtemp(prefix='pipeline-standin-')
        subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '3650',
                        '-subj', '/CN=pipeline backend stand-in', '-addext', 'subjectAltName=' + names,
                        '-keyout', tmp + '/key.pem', '-out', tmp + '/cert.pem'], check=True, capture_output=True)
        subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'standin', '-file', tmp + '/cert.pem',
                        '-keystore', tmp + '/truststore.p12', '-storetype', 'PKCS12', '-storepass', 'changeit'],
                       check=True, capture_output=True)
        open(tmp + '/names', 'w').write(names)
        shutil.rmtree(CERT_DIR, ignore_errors=True)
        try:
            os.rename(tmp, CERT_DIR)
        except OSError:
            shutil.rmtree(tmp, ignore_errors=True)   # another start made it at the same time
    return CERT_DIR + '/cert.pem', CERT_DIR + '/key.pem'


def main():
    cert, key = certificate()
    ThreadingHTTPServer.request_queue_size = 64
    plain = ThreadingHTTPServer(('127.0.0.1', 80), Handler)
    secure = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    secure.socket = context.wrap_socket(secure.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    print('backend stand-in on 127.0.0.1:80 and :443', flush=True)
    secure.serve_forever()


if __name__ == '__main__':
    sys.exit(main())
